package com.norteren.mobile.ticket.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norteren.mobile.ticket.Device;
import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.activity.LoginTest;
import com.norteren.mobile.ticket.activity.OrdersTest;
import com.norteren.mobile.ticket.c.OrderStatus;
import com.norteren.mobile.ticket.net.OrderService;

import java.util.List;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void eachConfirmedOrFailedOrderIsNotifiedOnceAndOpensItsDetail() {
		StandInServer server = Device.start();
		LoginTest.login("zhangsan01", "abc123", false);
		// With no wait, each order is decided at the next status query instead of after the
		// default 5000 ms.
		server.tickets.decideMillis = 0;
		assertEquals(OrderStatus.OK, OrdersTest.order("G101", "上海虹桥", "二等座", "张三"));
		assertEquals(OrderStatus.OK, OrdersTest.order("G101", "南京南", "商务座", "李四", "王五"));
		OrderService.fetchOrderStatus(Device.id);
		server.tickets.decideMillis = 600_000;
		assertEquals(OrderStatus.OK, OrdersTest.order("K21", "广州", "硬卧", "王五"));

		PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
		// The private poll task is read by reflection so that each poll can be run directly.
		TimerTask poll = ReflectionHelpers.getField(service, "pollTask");
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// The second poll finds the same decided orders and must post nothing more, so each order
		// is notified only once.
		for (int i = 0; i < 2; i++) {
			poll.run();
			Device.idle();
			Device.finish(service.queryTask);
		}
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(2, posted.size());
		assertEquals("您的订单已抢到车票，请尽快支付", posted.get(0).tickerText.toString());
		assertEquals("您的订单抢票失败", posted.get(1).tickerText.toString());

		Intent open = shadowOf(posted.get(1).contentIntent).getSavedIntent();
		assertTrue(open.hasExtra("from_notification"));
		com.norteren.mobile.ticket.activity.OrderDetailActivity detail = Robolectric
				.buildActivity(com.norteren.mobile.ticket.activity.OrderDetailActivity.class, open).setup().get();
		// It waits for two rows, one for each passenger of the second G101 order.
		Device.until(() -> detail.findViewById(R.id.order_detail_people) != null
				&& ((android.view.ViewGroup) detail.findViewById(R.id.order_detail_people)).getChildCount() == 2);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_finish).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.order_detail_cancel).getVisibility());
		service.onDestroy();

		// A restarted service counts from 0 again: its first notification opens its own order.
		Object firstOrder = shadowOf(posted.get(0).contentIntent).getSavedIntent().getExtras().get("oid");
		// With no wait again, the K21 order is decided on the restarted service's first poll.
		server.tickets.decideMillis = 0;
		PushNotificationService restarted = Robolectric.buildService(PushNotificationService.class).create().get();
		((TimerTask) ReflectionHelpers.getField(restarted, "pollTask")).run();
		Device.idle();
		Device.finish(restarted.queryTask);
		Object newOrder = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent().getExtras().get("oid");
		assertNotNull(newOrder);
		assertNotEquals(firstOrder, newOrder);
		restarted.onDestroy();
	}
}
