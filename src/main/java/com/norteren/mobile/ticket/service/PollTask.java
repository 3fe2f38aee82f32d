/*
 * Timer callback run on the Timer's background thread that posts a PollRunnable to a main-looper
 * Handler, so the query task is created and started on the main thread.
 */
package com.norteren.mobile.ticket.service;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

final class PollTask extends TimerTask {
	final PushNotificationService service;
	Looper mainLooper = Looper.getMainLooper();
	Handler handler = new Handler(mainLooper);

	PollTask(PushNotificationService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		handler.post(new PollRunnable(this));
	}
}
