/*
 * Runs on the main thread on each poll tick and starts a new QueryTask only when none exists or
 * the previous one is no longer RUNNING, so a new query does not start while one is running.
 */
package com.norteren.mobile.ticket.service;

import android.os.AsyncTask;
import android.os.Build;

final class PollRunnable implements Runnable {
	final PollTask task;

	PollRunnable(PollTask pollTask) {
		task = pollTask;
	}

	@Override
	public final void run() {
		PushNotificationService service = task.service;
		if (service.queryTask == null || service.queryTask.getStatus() != AsyncTask.Status.RUNNING) {
			service.queryTask = new QueryTask(service);
			// From Honeycomb on, the task runs on the thread pool executor; older versions use
			// plain execute.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				service.queryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			} else {
				service.queryTask.execute((Void[]) null);
			}
		}
	}
}
