/*
 * Drives the order list and order detail screens under Robolectric against the local server from
 * Device.start, with four orders seeded before every test. The setup logs in, submits orders that
 * the server decides at once, cancels the third through the network order call, then raises the
 * decide delay so the fourth stays waiting. Tests build MyBookActivity and poll with Device.until
 * until its orders list reaches the expected size, then read rows by asking the list adapter for
 * views. Clicks that start background work are completed with Device.idle and Device.finish on the
 * activity's task before toasts and preferences are checked.
 */
package com.norteren.mobile.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.mobile.ticket.Device;
import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.c.OrderService;
import com.norteren.mobile.ticket.c.OrderStatus;
import com.norteren.mobile.ticket.c.PassengerStore;
import com.norteren.mobile.ticket.d.DeviceUtil;
import com.norteren.mobile.ticket.data.OrderRecord;
import com.norteren.mobile.ticket.data.Passenger;
import com.norteren.mobile.ticket.data.TicketRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** My orders and the order detail, over orders placed through the app's own order service. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	/**
	 * Set by Device.start in the setup; tickets.decideMillis controls how long a submitted order
	 * stays undecided, and tickets.clearOrders empties the server's orders.
	 */
	StandInServer server;

	/**
	 * Checks the logged-in passenger first, then the stored frequent passengers, and returns the
	 * first user id whose name matches; an unknown name fails the test with an AssertionError
	 * carrying that name, so every name passed to order must belong to the logged-in account.
	 */
	static String uid(String name) {
		if (PassengerStore.Instance.getPassenger().getName().equals(name))
			return PassengerStore.Instance.getPassenger().getUserId();
		for (Passenger p : PassengerStore.Instance.getPassengers())
			if (p.getName().equals(name))
				return p.getUserId();
		throw new AssertionError(name);
	}

	/**
	 * Dates the request for tomorrow in the default time zone, formatted yyyy-MM-dd, keeps the
	 * passengers in the order given, tags it with Device.id and submits it synchronously,
	 * returning the service's status rather than asserting it, so callers decide what counts as
	 * success.
	 */
	public static OrderStatus order(String train, String des, String seat, String... names) {
		TicketRequest request = new TicketRequest();
		request.setTrainCode(train);
		request.setDestination(des);
		request.setSeatType(seat);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		request.setDate(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
		String[] uids = new String[names.length];
		for (int i = 0; i < names.length; i++)
			uids[i] = uid(names[i]);
		request.setArrUids(uids);
		request.setMobId(Device.id);
		return OrderService.submitOrder(request);
	}

	/** A secured, a failed, a cancelled and a waiting order, in that order. */
	@Before
	public void fourOrders() {
		server = Device.start();
		LoginTest.login("zhangsan01", "abc123", false);
		// With a zero delay the server settles each of the next three orders immediately, so they
		// have left the waiting state before any list is opened.
		server.tickets.decideMillis = 0;
		assertEquals(OrderStatus.OK, order("G101", "上海虹桥", "二等座", "张三"));
		assertEquals(OrderStatus.OK, order("G101", "南京南", "商务座", "李四", "王五"));
		assertEquals(OrderStatus.OK, order("D311", "武汉", "一等座", "李四"));
		// Index 2 of arrOrder is the third order submitted, the D311 one; its order_seq is what
		// cancelOrder needs, and status 0 means the cancel was accepted.
		String cancelled = com.norteren.mobile.ticket.net.OrderService.fetchOrderStatus(Device.id)
				.optJSONArray("arrOrder").optJSONObject(2).optString("order_seq");
		assertEquals(0, com.norteren.mobile.ticket.net.OrderService.cancelOrder(Device.id, cancelled).optInt("status"));
		// 600_000 ms is ten minutes, far longer than any test runs, so the K21 order stays waiting
		// throughout.
		server.tickets.decideMillis = 600_000;
		assertEquals(OrderStatus.OK, order("K21", "广州", "硬卧", "王五"));
	}

	/**
	 * Waits for exactly count orders rather than for a non-empty list, so assertions never run
	 * against a partly loaded list.
	 */
	private static MyBookActivity myOrders(int count) {
		MyBookActivity book = Robolectric.buildActivity(MyBookActivity.class).setup().get();
		Device.until(() -> book.orders.size() == count);
		return book;
	}

	/**
	 * Passing no convertView makes the adapter inflate and bind a new row from the current orders
	 * on every call.
	 */
	private static View row(MyBookActivity book, int i) {
		ListView list = book.orderList;
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsFourStatesAndAWaitingOrderIsDeletedFromItsRow() {
		MyBookActivity book = myOrders(4);
		String[] states = { "已抢到", "抢票失败", "已取消", "等待中" };
		for (int i = 0; i < 4; i++)
			assertEquals(states[i], text(row(book, i), R.id.listview_order_status));
		// A two-passenger order shows the first passenger's name followed by the passenger count.
		assertEquals("李四等2人", text(row(book, 1), R.id.listview_order_price));
		assertEquals(View.GONE, book.emptyView.getVisibility());

		// Seeding lastordertime first lets the test prove that deleting a waiting order removes
		// it.
		book.getSharedPreferences("sp", 0).edit().putLong("lastordertime", System.currentTimeMillis()).commit();
		// The row button opens a confirmation dialog; its positive button starts deleteTask, which
		// Device.finish runs to completion before the toast is read.
		row(book, 3).findViewById(R.id.listview_order_button).performClick();
		Device.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		Device.finish(book.deleteTask);
		assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
		assertEquals(3, book.orders.size());
		assertFalse(book.getSharedPreferences("sp", 0).contains("lastordertime"));
		// A fresh load still returns four orders, two of them with status 3, so the deleted row is
		// gone only from the first screen's list.
		assertEquals(2, myOrders(4).orders.stream().filter(o -> ((OrderRecord) o).status == 3).count());
	}

	@Test
	public void cancellingFromTheDetailDropsTheRow() {
		MyBookActivity book = myOrders(4);
		// Tapping a row starts OrderDetailActivity for result with request code 0; the test then
		// builds that activity itself from the captured intent.
		row(book, 0).performClick();
		IntentForResult opened = shadowOf(book).getNextStartedActivityForResult();
		assertEquals(OrderDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(0, opened.requestCode);

		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, opened.intent).setup().get();
		Device.until(() -> detail.orderDetail != null);
		assertEquals("G101", detail.trainCodeView.getText().toString());
		assertEquals("北京南-上海虹桥", detail.stationView.getText().toString());
		assertEquals("553元", detail.priceView.getText().toString());
		assertEquals(1, detail.passengerContainer.getChildCount());
		assertEquals("车票已为您锁定，请在45分钟内登录网站完成支付，逾期订单将被取消", detail.statusView.getText().toString());
		assertEquals(View.GONE, detail.primaryButton.getVisibility());

		// Copies the captured intent but overrides oid with the waiting order's orderSeq and state
		// with 2, which gives the waiting message and a primary button that cancels.
		Intent waiting = new Intent(opened.intent).putExtra("oid", ((OrderRecord) book.orders.get(3)).orderSeq).putExtra("state", 2);
		OrderDetailActivity cancel = Robolectric.buildActivity(OrderDetailActivity.class, waiting).setup().get();
		Device.until(() -> cancel.orderDetail != null);
		assertEquals("订单已提交，正在为您抢票，请耐心等待", cancel.statusView.getText().toString());
		cancel.getSharedPreferences("sp", 0).edit().putLong("lastordertime", System.currentTimeMillis()).commit();
		cancel.primaryButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		Device.finish(cancel.cancelTask);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(cancel.isFinishing());
		assertFalse(cancel.getSharedPreferences("sp", 0).contains("lastordertime"));
		// Hands the cancel screen's result back to the list as the answer to the captured request;
		// with RESULT_OK the list drops the cancelled row, leaving three.
		shadowOf(book).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(cancel).getResultIntent());
		assertEquals(3, book.orders.size());
	}

	@Test
	public void failedOrdersLeadBackToTheFirstTab() {
		// MainActivity is built first because tab changes go through its static tabHost.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.tabHost.setCurrentTab(2);
		MyBookActivity book = myOrders(4);
		row(book, 1).findViewById(R.id.listview_order_button).performClick();
		assertEquals(0, MainActivity.tabHost.getCurrentTab());

		MainActivity.tabHost.setCurrentTab(2);
		// State -1 opens the failed order, whose primary button finishes the detail and returns to
		// tab 0 as the list row's button does.
		Intent failed = new Intent(main, OrderDetailActivity.class).putExtra("oid", ((OrderRecord) book.orders.get(1)).orderSeq)
				.putExtra("state", -1);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, failed).setup().get();
		Device.until(() -> detail.orderDetail != null);
		assertEquals(2, detail.passengerContainer.getChildCount());
		detail.primaryButton.performClick();
		assertTrue(detail.isFinishing());
		assertEquals(0, MainActivity.tabHost.getCurrentTab());
	}

	@Test
	public void withoutANetworkTheListIsNotLoaded() {
		// Going offline before the activity is built means onCreate shows the no-network toast and
		// starts no load.
		Device.online(false);
		MyBookActivity book = Robolectric.buildActivity(MyBookActivity.class).setup().get();
		assertEquals("没有可用的网络连接", ShadowToast.getTextOfLatestToast());
		assertTrue(book.orders.isEmpty());
	}

	@Test
	public void theUpdateBroadcastReloadsTheList() {
		server.tickets.decideMillis = 0;
		Device.start();
		MyBookActivity other = Robolectric.buildActivity(MyBookActivity.class).setup().get();
		Device.until(() -> other.emptyView.getVisibility() == View.VISIBLE);
		LoginTest.login("hanmeimei", "pass456", false);
		assertEquals(OrderStatus.OK, order("K21", "长沙", "硬座", "韩梅梅"));
		// The update_order broadcast makes the already open activity reload without being rebuilt;
		// Device.until waits for the new account's single order.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("update_order"));
		Device.until(() -> other.orders.size() == 1);
		assertEquals(View.GONE, other.emptyView.getVisibility());
		// With the server emptied, the next reload shows the empty view and hides the list.
		server.tickets.clearOrders();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("update_order"));
		Device.until(() -> other.emptyView.getVisibility() == View.VISIBLE);
		assertTrue(other.orders.isEmpty());
		assertEquals(View.GONE, other.orderList.getVisibility());
	}

	@Test
	public void onlyAnOrderOfTheSameLocalDayIsToday() {
		// The default zone is saved and restored in finally so later tests in the same JVM keep
		// their own zone.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			long morning = 1781650800000L; // 2026-06-17 07:00 in Shanghai, still the 16th in GMT
			// Twelve hours after the morning instant falls on the next day in GMT but the same day
			// in Shanghai, so this true result shows isSameDay compares days in the default zone;
			// a year earlier is always another day.
			assertTrue(DeviceUtil.isSameDay(morning, morning + 12 * 3600_000L));
			assertFalse(DeviceUtil.isSameDay(morning, morning - 365 * 24 * 3600_000L));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
