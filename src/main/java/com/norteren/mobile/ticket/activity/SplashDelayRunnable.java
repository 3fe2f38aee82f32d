/*
 * Keeps the splash screen so run() can start MainActivity from it and then finish it, so the back
 * key never returns to the splash.
 */
package com.norteren.mobile.ticket.activity;

import android.content.Intent;

/**
 * Runs when the splash delay ends: opens the main screen and closes the splash.
 */
final class SplashDelayRunnable implements Runnable {

	final SplashActivity activity;

	SplashDelayRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
