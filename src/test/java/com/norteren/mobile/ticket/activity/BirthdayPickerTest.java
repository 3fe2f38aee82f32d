/*
 * Opens the birthday dialog from the register screen, turns its wheels with synthesized touch
 * events and checks the date that OK writes back. picker is the last dialog shown after the
 * birthday line is clicked.
 */
package com.norteren.mobile.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.norteren.mobile.ticket.Device;
import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.widget.datepicker.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BirthdayPickerTest {
	RegisterActivity register;
	AlertDialog picker;

	@Before
	public void open() {
		Device.start();
		register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.register_select_line_birthday).performClick();
		picker = (AlertDialog) ShadowDialog.getLatestDialog();
		Device.idle();
	}

	private WheelView wheel(int id) {
		return (WheelView) picker.findViewById(id);
	}

	/**
	 * Sends a down, four moves of a quarter of dy each, and an up. Slow mode spaces the moves 100
	 * ms apart, so the release speed is low and the wheel only settles; fling mode spaces them 5
	 * ms apart, so the gesture detector reports a fling.
	 */
	private static void drag(WheelView wheel, float dy, boolean fling) {
		long t = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 4; step++)
			wheel.onTouchEvent(MotionEvent.obtain(t, t + step * (fling ? 5 : 100), MotionEvent.ACTION_MOVE, x, y + dy * step / 4, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + (fling ? 25 : 500), MotionEvent.ACTION_UP, x, y + dy, 0));
		// Three seconds of main-thread time let the 16 ms scroll steps run until the wheel stops.
		Device.idleFor(3000);
	}

	@Test
	public void wheelsTurnByTouchAndOkSetsTheBirthday() {
		WheelView year = wheel(R.id.wheel_year), month = wheel(R.id.wheel_month), day = wheel(R.id.wheel_day);
		assertTrue(picker.isShowing());
		// The dialog opens on 1970-01-01: year index 70, month index 0 and day index 0.
		assertEquals(1970 - 1900, year.getCurrentItem());
		assertEquals(0, month.getCurrentItem());
		assertEquals(0, day.getCurrentItem());
		// Dragging up by half the wheel's height moves the year forward; any landing from 1971 to
		// 1973 is accepted.
		drag(year, -2.5f * year.getHeight() / 5, false);
		int dragged = year.getCurrentItem();
		assertTrue("year " + dragged, dragged > 1970 - 1900 && dragged <= 1973 - 1900);
		drag(month, -month.getHeight() / 2f, true);
		assertTrue("month " + month.getCurrentItem(), month.getCurrentItem() > 0);
		day.setCurrentItem(14);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		// Day index 14 is the 15th; the month is written 1-based with two digits.
		String expected = String.format("%d-%02d-15", 1900 + year.getCurrentItem(), month.getCurrentItem() + 1);
		assertEquals(expected, register.birthdayView.getText().toString());
	}

	@Test
	public void aShorterMonthPullsTheDayBack() {
		WheelView month = wheel(R.id.wheel_month), day = wheel(R.id.wheel_day);
		day.setCurrentItem(30);
		// Day index 30 is the 31st and month index 3 is April, which has 30 days, so the day falls
		// back to index 29.
		month.setCurrentItem(3);
		assertEquals(29, day.getCurrentItem());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		assertEquals("1970-04-30", register.birthdayView.getText().toString());
	}
}
