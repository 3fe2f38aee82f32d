package com.norteren.mobile.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norteren.mobile.ticket.Device;
import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.service.PushNotificationService;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void noUpdate() {
		UmengUpdateAgent.latest = null;
	}

	private static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void rowsOpenClaimFeedbackAndAboutEachClosingWithBack() {
		SettingActivity settings = open();
		// rows and screens are parallel: clicking rows[i] must start screens[i].
		int[] rows = { R.id.setting_row1, R.id.setting_row2, R.id.setting_row3 };
		Class<?>[] screens = { ClaimActivity.class, FeedBackActivity.class, AboutUsActivity.class };
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			Intent intent = shadowOf(settings).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Each screen is built from the captured intent so it receives exactly what the
			// settings row sent.
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			screen.findViewById(R.id.back_button).performClick();
			assertTrue(screen.isFinishing());
		}
		settings.findViewById(R.id.topbar_btn_back).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void showsVersionAndCopyrightWhenNoUpdate() {
		SettingActivity settings = open();
		assertEquals("当前版本 1.0.1", ((TextView) settings.findViewById(R.id.setting_version)).getText().toString());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_copyright).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.setting_upgrade).getVisibility());
	}

	@Test
	public void anUpdateShowsTheUpgradeButtonAndItsDialog() {
		UpdateResponse response = new UpdateResponse();
		response.version = "1.1.0";
		response.updateLog = "新增网上订票";
		UmengUpdateAgent.latest = response;
		SettingActivity settings = open();
		assertEquals(View.GONE, settings.findViewById(R.id.setting_copyright).getVisibility());
		View upgrade = settings.findViewById(R.id.setting_upgrade);
		assertEquals(View.VISIBLE, upgrade.getVisibility());
		upgrade.performClick();
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		assertEquals("新增网上订票", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * Sends a down and an up at the same x with no move between them, so the switch takes the side
	 * at that position: 110 turns it on and 5 turns it off, as the assertions below show.
	 */
	private static void slide(View view, float x) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
	}

	@Test
	public void pushSwitchStoresTheFlagAndOffStopsTheService() {
		SettingActivity settings = open();
		View pushSwitch = settings.findViewById(R.id.setting_switch);
		slide(pushSwitch, 110);
		assertTrue(settings.getSharedPreferences("sp", 0).getBoolean("push", false));
		// Turning push on stops no service.
		assertEquals(null, shadowOf(settings).getNextStoppedService());
		slide(pushSwitch, 5);
		assertFalse(settings.getSharedPreferences("sp", 0).getBoolean("push", true));
		assertEquals(PushNotificationService.class.getName(),
				shadowOf(settings).getNextStoppedService().getComponent().getClassName());
	}
}
