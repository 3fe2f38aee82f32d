/*
 * Covers ReservationActivity in its Edit and Confirm modes for a logged-in account. open fetches
 * the train's details from the server through HttpClient, dates them tomorrow and passes them as
 * the info extra, so the screen starts from server data; pick toggles a frequent passenger's
 * checkbox in a freshly bound grid cell, and next presses the button that moves Edit to Confirm
 * and Confirm to submission. One test follows how passenger rows track the grid; the other the
 * agreement check, the submission and the server's duplicate-passenger check.
 */
package com.norteren.mobile.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norteren.mobile.ticket.Device;
import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.TrainInfo;
import com.norteren.mobile.ticket.net.HttpClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReservationTest {
	ReservationActivity reserve;
	LinearLayout rows;

	@Before
	public void loggedIn() {
		Device.start();
		LoginTest.login("zhangsan01", "abc123", false);
		reserve = open("G101");
	}

	/**
	 * The query carries Device.id as mobId, the same id the app sends, and info.date is
	 * overwritten with tomorrow so the reservation is never for a past day.
	 */
	static ReservationActivity open(String train) {
		TrainInfo info = new TrainInfo(HttpClient.Instance.get("http://www.example/qiangpiao/ajax/checkTrain?traincode="
				+ train + "&mobId=" + Device.id + "&apiType=json&mobiletag=1"));
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		info.date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReservationActivity.class).putExtra("info", info);
		return Robolectric.buildActivity(ReservationActivity.class, intent).setup().get();
	}

	private String rowName(int i) {
		return ((TextView) ((LinearLayout) reserve.findViewById(R.id.customerItemContainer)).getChildAt(i)
				.findViewById(R.id.nameView)).getText().toString();
	}

	private int rowCount() {
		return ((LinearLayout) reserve.findViewById(R.id.customerItemContainer)).getChildCount();
	}

	/** Ticks or unticks the frequent passenger of that name in the grid. */
	private void pick(String name, boolean checked) {
		// Every cell is bound anew without a convertView, so the checkbox reached is the one whose
		// listener updates the passenger rows.
		GridView grid = (GridView) reserve.findViewById(R.id.gridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			CheckBox box = (CheckBox) grid.getAdapter().getView(i, null, grid).findViewById(R.id.frequent_customer_check);
			if (box.getText().toString().equals(name)) {
				box.setChecked(checked);
				return;
			}
		}
		throw new AssertionError("no passenger " + name);
	}

	private void next() {
		reserve.findViewById(R.id.ticketreservation_btn_next).performClick();
	}

	@Test
	public void editFillsRowsFromFrequentPassengersAndAddsBlankOnesUpToFive() {
		// The screen opens with one row already filled with the logged-in passenger.
		assertEquals(1, rowCount());
		assertEquals("张三", rowName(0));
		assertEquals(View.VISIBLE, reserve.findViewById(R.id.ticketreservation_frequentCustomerView).getVisibility());
		pick("李四", true);
		assertEquals("李四", rowName(1));
		pick("李四", false);
		assertEquals(1, rowCount());
		GridView grid = (GridView) reserve.findViewById(R.id.gridView);
		// Ticks a checkbox bound for cell 0 and then rebinds that same view for cell 1; the row
		// count afterwards is two, which the next pick undoes.
		View recycled = grid.getAdapter().getView(0, null, grid);
		((CheckBox) recycled.findViewById(R.id.frequent_customer_check)).setChecked(true);
		grid.getAdapter().getView(1, recycled, grid);
		assertEquals(2, rowCount());
		pick("李四", false);
		assertFalse(((TextView) reserve.findViewById(R.id.type_label)).getCompoundDrawables()[2].getBounds().isEmpty());
		View add = reserve.findViewById(R.id.addButton);
		// Four adds bring the rows to five, and at five the add button is hidden.
		for (int i = 0; i < 4; i++)
			add.performClick();
		assertEquals(5, rowCount());
		assertEquals(View.GONE, add.getVisibility());
		// Moving to Confirm drops the blank rows, leaving only the filled one, and shows the
		// confirm panel.
		next();
		assertEquals(1, rowCount());
		assertEquals(View.VISIBLE, reserve.findViewById(R.id.reservelist_confirmpanel).getVisibility());
		// Back in Confirm returns to Edit instead of finishing the screen.
		reserve.onBackPressed();
		assertEquals(ReservationMode.Edit, reserve.mode);
		assertFalse(reserve.isFinishing());
	}

	@Test
	public void confirmNeedsTheAgreementThenSubmitsAndRecordsTheOrder() {
		pick("王五", true);
		((Spinner) reserve.findViewById(R.id.type_spinner)).setSelection(1);
		next();
		assertEquals(ReservationMode.Confirm, reserve.mode);
		// The agreement link opens ClaimActivity.
		reserve.findViewById(R.id.reservelist_link).performClick();
		assertEquals(ClaimActivity.class.getName(), shadowOf(reserve).getNextStartedActivity().getComponent().getClassName());
		reserve.agreeCheckBox.setChecked(false);
		next();
		assertEquals("请先阅读并同意订票协议", ShadowToast.getTextOfLatestToast());
		reserve.agreeCheckBox.setChecked(true);
		next();
		// Submission runs in the background, so the test waits for the screen to finish before
		// reading the toast.
		Device.until(reserve::isFinishing);
		assertEquals("订单提交成功，正在为您抢票", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> "update_order".equals(intent.getAction())));
		assertTrue(reserve.getSharedPreferences("sp", 0).getLong("lastordertime", 0) > 0);

		// A second submission for the same train with the same passengers is refused by the
		// server, which lists the passengers who already hold an order, and the screen stays open.
		reserve = open("G101");
		pick("王五", true);
		next();
		next();
		Device.until(() -> ShadowToast.getTextOfLatestToast().startsWith("以下乘客"));
		assertEquals("以下乘客已有该车次订单：张三,王五", ShadowToast.getTextOfLatestToast());
		assertFalse(reserve.isFinishing());
	}
}
