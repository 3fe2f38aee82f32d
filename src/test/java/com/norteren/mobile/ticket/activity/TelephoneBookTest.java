/*
 * Tests TelephoneBookActivity, which finds booking phone lines for a station, dials the chosen one
 * and redials after short calls. The setup waits for the station list to fill the search box's
 * adapter and gets the shadow TelephonyManager, whose call state the tests drive with
 * setCallState. Dialing is observed as ACTION_CALL intents, the floating button is read through
 * the private floatView field, and the repeat count is checked against the sp preferences,
 * including what a new instance reads back.
 */
package com.norteren.mobile.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.mobile.ticket.Device;
import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.application.TicketApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class TelephoneBookTest {
	ActivityController<TelephoneBookActivity> controller;
	TelephoneBookActivity book;
	LinearLayout options;
	ShadowTelephonyManager phone;

	@Before
	public void open() {
		Device.start();
		controller = Robolectric.buildActivity(TelephoneBookActivity.class).setup();
		book = controller.get();
		// The stations arrive asynchronously, so the adapter stays null until they are loaded.
		Device.until(() -> book.searchInput.getAdapter() != null);
		options = (LinearLayout) book.findViewById(R.id.optionContainer);
		phone = shadowOf((TelephonyManager) book.getSystemService(Context.TELEPHONY_SERVICE));
	}

	/**
	 * In this screen the clear_query button runs the search for the station typed in.
	 */
	private void search(String station) {
		book.searchInput.setText(station);
		book.findViewById(R.id.clear_query).performClick();
	}

	private CheckBox option(int i) {
		return (CheckBox) options.getChildAt(i).findViewById(R.id.checkBox);
	}

	/**
	 * Fails unless the next started activity is a call and returns the number, the URI's
	 * scheme-specific part.
	 */
	private String nextCall() {
		Intent call = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getData().getSchemeSpecificPart();
	}

	private View floatView() {
		return ReflectionHelpers.getField(book, "floatView");
	}

	/** A call picked up and hung up, lasting over 15 s or not (the app reads the wall clock). */
	private void call(boolean longCall) throws InterruptedException {
		// Going off hook and back to idle is what the activity's call-state listener sees as one
		// finished call; the idle calls let it react between the changes.
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		Device.idle();
		if (longCall)
			Thread.sleep(15100);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		Device.idle();
	}

	@Test
	public void stationsFillTheAutoCompleteAndSearchShowsUpToThreeLines() {
		assertEquals(8, book.searchInput.getAdapter().getCount());
		search("北京");
		assertEquals(3, options.getChildCount());
		assertTrue(option(0).isChecked());
		String title = ((TextView) options.getChildAt(0).findViewById(R.id.title)).getText().toString();
		assertTrue(title, title.startsWith("北京") && title.endsWith("站代售点"));
		assertEquals(" 010 95105105", ((TextView) options.getChildAt(0).findViewById(R.id.subtitleMarquee)).getText().toString());
		option(2).performClick();
		assertFalse(option(0).isChecked());
		assertTrue(option(2).isChecked());
		// Editing the text to a partial name clears the shown lines.
		book.searchInput.setText("北");
		assertEquals(0, options.getChildCount());
	}

	@Test
	public void enterSearchesAndAnUnknownStationShowsTheAlert() {
		book.searchInput.setText("上海");
		// The keyboard's action key runs the same search as the button.
		book.searchInput.onEditorAction(0);
		assertEquals(2, options.getChildCount());
		search("火星");
		assertEquals(0, options.getChildCount());
		assertEquals("没有找到该车站的订票电话", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dialCallsThePickedLineAndRedialsShortCallsWhileTheCountLasts() throws Exception {
		search("广州");
		option(1).performClick();
		String number = ((TextView) options.getChildAt(1).findViewById(R.id.subtitleMarquee)).getText().toString();
		// A count of 2 gives the first dial plus one redial after a short call, and no call after
		// the second short call.
		book.repeatCountEdit.setText("2");
		book.findViewById(R.id.start_query).performClick();
		assertEquals(number, nextCall());
		assertEquals(2, book.getSharedPreferences("sp", 0).getInt("repeatCount", 0));
		assertEquals(View.VISIBLE, floatView().getVisibility());
		call(false);
		assertEquals(number, nextCall());
		call(false);
		assertNull(shadowOf(book).getNextStartedActivity());
	}

	@Test
	public void aLongCallOrTheFloatButtonEndsRedialing() throws Exception {
		search("成都");
		book.repeatCountEdit.setText("5");
		book.findViewById(R.id.start_query).performClick();
		nextCall();
		// A call over 15 s stops redialing and hides the float view.
		call(true);
		assertEquals(View.GONE, floatView().getVisibility());
		assertNull(shadowOf(book).getNextStartedActivity());

		book.findViewById(R.id.start_query).performClick();
		nextCall();
		// The float button also stops redialing, and so does pausing and resuming the activity.
		floatView().findViewById(R.id.dragButton).performClick();
		assertEquals(View.GONE, floatView().getVisibility());
		call(false);
		assertNull(shadowOf(book).getNextStartedActivity());

		book.findViewById(R.id.start_query).performClick();
		nextCall();
		controller.pause().resume();
		assertEquals(View.GONE, floatView().getVisibility());
		call(false);
		assertNull(shadowOf(book).getNextStartedActivity());

		// After destroy no listener is left on the call state, read through the shadow's
		// getListenersForFlags by reflection.
		controller.pause().stop().destroy();
		Iterable<?> listening = ReflectionHelpers.callInstanceMethod(phone, "getListenersForFlags",
				ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
		assertFalse(listening.iterator().hasNext());
	}

	@Test
	public void draggingMovesTheFloatView() {
		View view = floatView();
		long now = SystemClock.uptimeMillis();
		// Down at (2, 3) and up at (200, 345) set params.x to 200 − 2 = 198; params.y comes out
		// 317, which is 25 below 345 − 3, so the vertical position is shifted by a further 25.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 3, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 345, 0));
		WindowManager.LayoutParams params = ((TicketApplication) book.getApplication()).getLayoutParams();
		assertEquals(198, params.x);
		assertEquals(317, params.y);
	}

	@Test
	public void repeatCountRules() {
		EditText count = book.repeatCountEdit;
		// The count starts at 10; clearing it turns it into 1, and a non-number is reset to 10
		// when dialing starts.
		assertEquals("10", count.getText().toString());
		count.setText("");
		assertEquals("1", count.getText().toString());
		search("西安");
		count.setText("x");
		book.findViewById(R.id.start_query).performClick();
		assertEquals("10", count.getText().toString());
		book.repeatCountEdit.setText("4");
		book.findViewById(R.id.start_query).performClick();
		// Only create runs here, yet the value 4 saved by the previous dial is what the new
		// instance shows.
		TelephoneBookActivity again = Robolectric.buildActivity(TelephoneBookActivity.class).create().get();
		again.searchInput.setText("北");
		Device.until(() -> again.searchInput.getAdapter() != null);
		assertEquals("4", again.repeatCountEdit.getText().toString());
	}
}
