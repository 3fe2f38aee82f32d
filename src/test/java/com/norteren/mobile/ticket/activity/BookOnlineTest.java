/*
 * Drives the online booking screen against the shared server: train lookups by number, the station
 * drop-down, the login step and the intent sent to the reservation screen. Each lookup runs as
 * queryTask, and the test waits for it before checking toasts and fields.
 */
package com.norteren.mobile.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.norteren.mobile.ticket.Device;
import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.TrainInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookOnlineTest {
	BookOnlineActivity book;

	@Before
	public void open() {
		Device.start();
		book = Robolectric.buildActivity(BookOnlineActivity.class).setup().get();
		// The date may be filled in after setup(), so the test polls until the view has text.
		Device.until(() -> book.dateView.length() > 0);
	}

	private void query(String train) {
		book.searchInput.setText(train);
		book.findViewById(R.id.online_find).performClick();
		// queryTask can be null, so the test waits only for a task that was started.
		if (book.queryTask != null)
			Device.finish(book.queryTask);
	}

	@Test
	public void showsTheFirstBookableDate() {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// Tomorrow in the device's default time zone, formatted as yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), book.dateView.getText().toString());
	}

	@Test
	public void aFoundTrainFillsTheStationDropDownAndNextLogsInThenReserves() {
		// Next, pressed before any lookup, is refused with the prompt to enter a train number.
		book.findViewById(R.id.online_next).performClick();
		assertEquals("请输入车次", ShadowToast.getTextOfLatestToast());
		query(" G 101 ");
		// Spaces around and inside the typed number are dropped.
		assertEquals("G101", book.trainNameView.getText().toString());
		assertEquals("上海虹桥", book.stationView.getText().toString());
		book.stationView.performClick();
		assertTrue(book.popupWindow.isShowing());
		LinearLayout stations = (LinearLayout) book.popupContent.findViewById(R.id.showtrain_list);
		// Three stations are listed; picking row 1 makes it both the shown station and trainInfo's
		// destination.
		assertEquals(3, stations.getChildCount());
		stations.getChildAt(1).performClick();
		assertEquals("南京南", book.stationView.getText().toString());
		assertEquals("南京南", book.trainInfo.destination);

		book.findViewById(R.id.online_next).performClick();
		// With no login yet, next asks for a login first; an OK result then starts the reservation
		// screen.
		Intent login = shadowOf(book).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		shadowOf(book).receiveResult(login, Activity.RESULT_OK, new Intent());
		Intent reserve = shadowOf(book).getNextStartedActivity();
		assertEquals(ReservationActivity.class.getName(), reserve.getComponent().getClassName());
		// The intent carries the train code, the origin from the lookup, the chosen destination
		// and the shown date.
		TrainInfo info = reserve.getParcelableExtra("info");
		assertEquals("G101", info.trainCode);
		assertEquals("北京南", info.origin);
		assertEquals("南京南", info.destination);
		assertEquals(book.dateView.getText().toString(), info.date);
	}

	@Test
	public void unknownNotRunningAndStoppedTrainsAreToldApart() {
		// An empty number, an unknown train, one not running today and one no longer sold each get
		// their own toast; after the last, trainInfo stays null and next asks for a valid lookup
		// first.
		query("");
		assertEquals("请输入车次", ShadowToast.getTextOfLatestToast());
		query("X9999");
		assertEquals("该车次不存在", ShadowToast.getTextOfLatestToast());
		query("T5");
		assertEquals("该车次今日不开行", ShadowToast.getTextOfLatestToast());
		query("Z9");
		assertEquals("该车次已停售", ShadowToast.getTextOfLatestToast());
		assertNull(book.trainInfo);
		book.findViewById(R.id.online_next).performClick();
		assertEquals("请先查询有效车次", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearingTheInputResetsTheTrain() {
		query("K21");
		assertEquals("广州", book.stationView.getText().toString());
		// Emptying the input clears the found train and its fields, and the station view no longer
		// opens the drop-down.
		book.searchInput.setText("");
		assertNull(book.trainInfo);
		assertEquals("", book.trainNameView.getText().toString());
		assertEquals("", book.stationView.getText().toString());
		book.stationView.performClick();
		assertTrue(!book.popupWindow.isShowing());
	}

	@Test
	public void noNetworkIsToldAndNothingIsQueried() {
		// Offline, the lookup ends with the no-network toast and no train.
		Device.online(false);
		query("G101");
		assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertNull(book.trainInfo);
	}
}
