/*
 * Checks the splash screen: with no push flag it starts no service and opens MainActivity after
 * 2000 ms of simulated time, finishing itself, and with push set in the sp preferences it starts
 * PushNotificationService on launch.
 */
package com.norteren.mobile.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norteren.mobile.ticket.Device;
import com.norteren.mobile.ticket.service.PushNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainAfterTwoSecondsWithoutPush() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNull(shadowOf(splash).getNextStartedService());
		// At 1900 ms nothing has opened; the further 100 ms reaches 2000 ms, when MainActivity
		// starts.
		Device.idleFor(1900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		Device.idleFor(100);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashStartsPushServiceWhenTheFlagIsOn() {
		// The flag is written before the activity is built because the splash reads it while
		// starting.
		RuntimeEnvironment.getApplication().getSharedPreferences("sp", 0).edit().putBoolean("push", true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(PushNotificationService.class.getName(),
				shadowOf(splash).getNextStartedService().getComponent().getClassName());
	}
}
