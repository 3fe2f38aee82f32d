/*
 * Checks MainActivity's back-key rule over its three tabs and what the top bar opens. tabHost is a
 * static field, reached here once RealTabs lets the real TabHost build the tabs.
 */
package com.norteren.mobile.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.norteren.mobile.ticket.Device;
import com.norteren.mobile.ticket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	MainActivity main;

	@Before
	public void open() {
		Device.start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void back() {
		// Only a key-down is sent; the activity reacts to it alone, and no key-up follows.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backReturnsToFirstTabThenAsksToExit() {
		assertEquals(3, MainActivity.tabHost.getTabWidget().getTabCount());
		for (int tab = 1; tab <= 2; tab++) {
			MainActivity.tabHost.setCurrentTab(tab);
			back();
			assertEquals(0, MainActivity.tabHost.getCurrentTab());
			assertFalse(main.isFinishing());
		}
		// From the first tab, back asks to exit instead of closing at once; OK on that dialog
		// finishes the screen once its click has run.
		back();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void topBarOpensSettingsAndTheAdExchange() {
		// topbar_back starts SettingActivity rather than going back.
		main.findViewById(R.id.topbar_back).performClick();
		// The cast picks the Activity overload of shadowOf, which has getNextStartedActivity.
		assertEquals(SettingActivity.class.getName(), shadowOf((android.app.Activity) main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.topbar_action).performClick();
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
	}
}
