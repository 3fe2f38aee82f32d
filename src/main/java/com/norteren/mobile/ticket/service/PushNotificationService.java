/*
 * Background service that polls for order updates. From onCreate, a Timer runs PollTask every 30
 * seconds, after a first 30-second delay. It holds the state QueryTask uses: the notification
 * manager, the private "sp" preferences that record which orders were already notified, and a
 * per-instance notification counter. onDestroy cancels the timer. START_STICKY asks the system to
 * recreate the service if it is killed.
 */
package com.norteren.mobile.ticket.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class PushNotificationService extends Service {
	int notificationCount = 0;
	private Timer timer;
	private TimerTask pollTask;
	QueryTask queryTask;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		timer = new Timer();
		pollTask = new PollTask(this);
		timer.schedule(pollTask, 30000L, 30000L);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		prefs = getSharedPreferences("sp", MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null && pollTask != null) {
			pollTask.cancel();
			timer.cancel();
		}
		stopSelf();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
