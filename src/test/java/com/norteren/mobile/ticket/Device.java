/*
 * Each test calls start() first: it grants permissions, gives a new device id, goes online and
 * empties the shared server's orders. The other helpers drive Robolectric's paused main looper:
 * finish waits for an AsyncTask and then runs its posted result, until polls a condition, and
 * idleFor advances the clock so delayed posts come due.
 */
package com.norteren.mobile.ticket;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The phone the tests run on: a device id, the app's permissions and the stand-in servers. */
public final class Device {
	/**
	 * Static, so the count runs across every test in the JVM: the first start() ends its id with
	 * 10001, the next with 10002.
	 */
	private static int devices = 0;
	/** This test's device id: each start() is a new phone, so the servers' records do not mix. */
	public static String id;

	private Device() {
	}

	public static StandInServer start() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id = "8600000000" + (10000 + ++devices));
		online(true);
		try {
			StandInServer server = StandInServer.shared();
			server.tickets.clearOrders();
			return server;
		} catch (Exception e) {
			// A server that cannot be reached stops the test at setup rather than at a later
			// assertion.
			throw new IllegalStateException(e);
		}
	}

	/** Wifi, or no network at all. */
	public static void online(boolean connected) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Set by reflection because the shadow factory takes no type name; this makes
		// getTypeName() report WIFI.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(connectivity).setActiveNetworkInfo(connected ? wifi : null);
	}

	/** Runs the action with no server answering: plain HTTP goes to a closed port. */
	public static void withoutServer(Runnable action) {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			action.run();
		} finally {
			// Restored in finally, so a failing action does not leave later tests without the
			// server.
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Waits for a background task, then runs what it posted to the main thread. */
	public static void finish(AsyncTask<?, ?, ?> task) {
		try {
			// A cancelled task is not waited on, since get() would throw CancellationException for
			// it.
			if (!task.isCancelled())
				task.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// onPostExecute is only posted to the main looper, which stays paused until idle() runs
		// it.
		idle();
	}

	/** Runs the main thread until the condition holds, for at most 20 s. */
	public static void until(java.util.function.BooleanSupplier condition) {
		long end = System.nanoTime() + 20_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end)
				throw new AssertionError("condition not reached");
			idle();
			// Lets background threads run between checks.
			Thread.yield();
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
