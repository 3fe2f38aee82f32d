/*
 * Shows one order's details. onCreate reads the order id from "oid" and the state from "state" in
 * the launching intent, binds the views, and starts OrderLoadTask. showDetail fills in the train,
 * route, date, seat, price and one row per passenger. The state picks the status text and the
 * primary button: 0 is waiting, -1 is failed with a rebook button, 3 is cancelled, and any other
 * value is success with a cancel button that opens dialog 0. startCancelTask runs the cancellation
 * in the background, with at most one such task running at a time.
 */
package com.norteren.mobile.ticket.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.OrderDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailActivity extends BaseActivity {
	
	OrderDetail orderDetail;
	TextView trainCodeView, stationView, dateView, seatView, priceView, statusView;
	LinearLayout passengerContainer;
	Button primaryButton;
	private Button backButton;
	String orderId;
	/**
	 * Defaults to -1 when the intent carries no "state" extra, and showDetail then treats the
	 * order as failed.
	 */
	int orderState;
	private OrderLoadTask detailTask; OrderCancelTask cancelTask;
	
	/**
	 * Parses a year-month-day string and re-formats it with only month and day fields.
	 * DateFormat.parse reads from the start of the text, so trailing text after the day is
	 * ignored.
	 */
	static String formatDate(String original) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = "";
		try {
			Date result = sdf.parse(original);
			// The parser is replaced by a second formatter whose pattern keeps only the month and
			// day fields, in the default locale.
			sdf = new SimpleDateFormat("MM月dd日");
			date = sdf.format(result);
		} catch (ParseException e) {
			// When parsing fails, the stack trace is printed and the empty string is returned, so
			// the date view ends up blank.
			e.printStackTrace();
		} return date;
	}
	
	static void startCancelTask(OrderDetailActivity activity) {
		// A call made while a cancellation is RUNNING is ignored. From API 11 the task goes to the
		// thread pool executor.
		if (activity.cancelTask == null || activity.cancelTask.getStatus() != AsyncTask.Status.RUNNING) {
			activity.cancelTask = new OrderCancelTask(activity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				activity.cancelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			} else activity.cancelTask.execute((Void[]) null);
		}
	}
	
	/**
	 * Writes directly to views, so it has to run on the main thread.
	 */
	static void showDetail(OrderDetailActivity activity, OrderDetail detail) {
		activity.trainCodeView.setText(detail.trainCode);
		activity.stationView.setText(detail.origin + "-" + detail.destination);
		activity.dateView.setText(formatDate(detail.ticketDate));
		activity.seatView.setText(detail.seatType);
		activity.priceView.setText(detail.price);
		// cards is read with the same index, so it needs at least as many entries as names.
		int length = detail.names.length;
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Each passenger gets one inflated row holding a name and card text, appended to
		// passengerContainer. An empty names array adds no rows.
		for (int i = 0; i < length; i++) {
			View item = inflater.inflate(R.layout.orderdetail_people_item, null);
			TextView nameView = (TextView) item.findViewById(R.id.order_detail_people_name);
			TextView infoView = (TextView) item.findViewById(R.id.order_detail_people_info);
			nameView.setText(detail.names[i]);
			infoView.setText(detail.cards[i]);
			activity.passengerContainer.addView(item);
		}
		if (activity.orderState == 0) {
			activity.statusView.setVisibility(View.VISIBLE);
			SpannableString text = new SpannableString(activity.getString(R.string.order_state_waiting));
			// highlights characters 10 to 14 of the waiting message
			text.setSpan(new AbsoluteSizeSpan(18, true), 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new ForegroundColorSpan(Color.RED), 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.statusView.setText(text);
		} else if (activity.orderState == -1) {
			activity.statusView.setVisibility(View.VISIBLE);
			activity.statusView.setText(R.string.order_state_failed);
			// The rebook button appears only when the screen was not opened with a
			// "from_notification" extra, and its click goes to OrderDetailBackListener.
			if (!activity.getIntent().hasExtra("from_notification")) {
				activity.primaryButton.setVisibility(View.VISIBLE);
				activity.primaryButton.setBackgroundResource(R.drawable.btn_rebook_selector);
				activity.primaryButton.setText(R.string.rebook);
				activity.primaryButton.setOnClickListener(new OrderDetailBackListener(activity));
			}
		} else if (activity.orderState == 3) {
			activity.statusView.setVisibility(View.VISIBLE);
			activity.statusView.setText(R.string.order_state_cancelled);
		} else {
			activity.statusView.setVisibility(View.VISIBLE);
			activity.primaryButton.setVisibility(View.VISIBLE);
			activity.statusView.setText(R.string.order_state_success);
			activity.primaryButton.setText(R.string.order_detail_cancel);
			activity.primaryButton.setBackgroundResource(R.drawable.btn_cancel_selector);
			activity.primaryButton.setOnClickListener(new OrderDetailShowDialogListener(activity));
		}
	}
	
	static long getLastOrderTime(OrderDetailActivity activity) {
		// Returns 0 when the key is absent.
		return activity.getSharedPreferences("sp", MODE_PRIVATE).getLong("lastordertime", 0L);
	}
	
	static void clearLastOrderTime(OrderDetailActivity activity) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("sp", MODE_PRIVATE).edit();
		editor.remove("lastordertime");
		editor.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetail_activity);
		orderId = getIntent().getStringExtra("oid");
		orderState = getIntent().getIntExtra("state", -1);
		trainCodeView = (TextView) findViewById(R.id.order_detail_train_code);
		stationView = (TextView) findViewById(R.id.order_detail_from_to);
		dateView = (TextView) findViewById(R.id.order_detail_time);
		seatView = (TextView) findViewById(R.id.order_detail_book_seat);
		priceView = (TextView) findViewById(R.id.order_detail_financial);
		passengerContainer = (LinearLayout) findViewById(R.id.order_detail_people);
		statusView = (TextView) findViewById(R.id.order_detail_finish);
		primaryButton = (Button) findViewById(R.id.order_detail_cancel);
		backButton = (Button) findViewById(R.id.topbar_btn_back);
		backButton.setOnClickListener(new OrderDetailCloseListener(this));
		// detailTask is null on a fresh instance, so this guard passes the first time onCreate
		// runs.
		if (detailTask == null || detailTask.getStatus() != AsyncTask.Status.RUNNING) {
			detailTask = new OrderLoadTask(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				detailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			} else detailTask.execute((Void[]) null);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// Dialog 0 confirms cancellation, and OrderDetailConfirmListener handles its positive
			// button.
			dialog = new AlertDialog.Builder(this).setTitle(R.string.order_cancel_title).
							setMessage(R.string.order_cancel).setPositiveButton(
							R.string.okay, new OrderDetailConfirmListener(this)).setNegativeButton(
							R.string.cancel, null).create();
			break;
		default:
			break;
		}
		return dialog;
	}
}
