/*
 * Shows the user's order list. onCreate wires an OrderListAdapter over the shared orders list and
 * a MyBookHandler, registers a receiver for "update_order" broadcasts, and starts the first load.
 * Loading and deleting run as background tasks, and each is guarded so a new one starts only when
 * the previous one is not running. An order is dropped from the list when a launched screen
 * returns RESULT_OK, and the empty image appears once no orders remain. Two static helpers read
 * and clear the saved "lastordertime" value.
 */
package com.norteren.mobile.ticket.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.adapter.OrderListAdapter;

import java.util.ArrayList;

public class MyBookActivity extends BaseActivity {
	
	OrderListAdapter orderAdapter;
	/**
	 * A raw list shared with the adapter; after a removal the same instance is handed back through
	 * setTickets.
	 */
	ArrayList orders;
	ListView orderList;
	ImageView emptyView;
	private OrderListTask loadTask;
	OrderDeleteTask deleteTask;
	int pendingPosition;
	/**
	 * Static and replaced on every onCreate; onDestroy unregisters whichever instance it holds at
	 * that point.
	 */
	public static BroadcastReceiver updateReceiver;
	private Handler handler;
	
	@SuppressLint("NewApi")
	final void loadOrders() {
		// A call made while the task is RUNNING is dropped, not queued. A task that is pending or
		// finished is replaced by a new one.
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new OrderListTask(this);
			// From API 11 the task runs on the thread pool executor, so it does not wait behind
			// other AsyncTasks; older releases use plain execute.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			else loadTask.execute((Void[]) null);
		}
	}
	
	static void startDeleteTask(MyBookActivity activity, int position) {
		// Same single-task guard as loadOrders. The list position is boxed and passed as the
		// task's only parameter.
		if (activity.deleteTask == null || activity.deleteTask.getStatus() != AsyncTask.Status.RUNNING) {
			activity.deleteTask = new OrderDeleteTask(activity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				activity.deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Integer.valueOf(position));
			else activity.deleteTask.execute(Integer.valueOf(position));
		}
	}
	
	static long getLastOrderTime(MyBookActivity activity) {
		// Returns 0 when the key has never been saved or has been cleared.
		return activity.getSharedPreferences("sp", MODE_PRIVATE).getLong("lastordertime", 0L);
	}
	
	static void clearLastOrderTime(MyBookActivity activity) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("sp", MODE_PRIVATE).edit();
		editor.remove("lastordertime");
		// commit writes the removal synchronously before returning.
		editor.commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the request code is the position of the order in the list
		if (resultCode == RESULT_OK && data != null) {
			// ArrayList.remove(int) removes by index, so requestCode must be between 0 and size-1
			// or it throws IndexOutOfBoundsException. For example, with 3 orders and requestCode
			// 2, the last entry goes and 2 remain.
			orders.remove(requestCode);
			orderAdapter.setTickets(orders);
			if (orders.size() == 0) emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookticket_activity);
		emptyView = (ImageView) findViewById(R.id.order_empty);
		orderList = (ListView) findViewById(R.id.order_list);
		orders = new ArrayList();
		handler = new MyBookHandler(this);
		orderAdapter = new OrderListAdapter(this, orders, handler);
		orderList.setAdapter(orderAdapter);
		updateReceiver = new MyBookReceiver(this);
		IntentFilter filter = new IntentFilter();
        // The receiver reacts only to the "update_order" action.
        filter.addAction("update_order");
        registerReceiver(updateReceiver, filter);
        loadOrders();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver before the activity is torn down, so it is not left registered
		// after destroy.
		if (updateReceiver != null) unregisterReceiver(updateReceiver);
		super.onDestroy();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// Dialog 0 asks to confirm a cancellation, and its positive button is handled by
			// MyBookDialogListener.
			dialog = new AlertDialog.Builder(this).setTitle(R.string.order_cancel_title).
							setMessage(R.string.order_cancel).setPositiveButton(
							R.string.okay, new MyBookDialogListener(this)).setNegativeButton(
							R.string.cancel, null).create();
			break;
		default:
			break;
		}
		return dialog;
	}
}
