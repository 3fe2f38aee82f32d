/*
 * Queries order status for this device off the main thread. Then, on the main thread, it posts one
 * notification for each order whose status is 0 or -1 and that has not been notified before.
 * Notified orders are remembered as boolean keys named by order seq in the service's preferences,
 * so they persist across polls and service restarts. The task reads and updates the owning
 * service's prefs, notification manager and notificationCount.
 */
package com.norteren.mobile.ticket.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.activity.OrderDetailActivity;
import com.norteren.mobile.ticket.net.OrderService;
import com.norteren.mobile.ticket.d.DeviceUtil;
import com.norteren.mobile.ticket.d.NetworkUtil;
import com.norteren.mobile.ticket.data.OrderRecord;

import org.json.JSONArray;
import org.json.JSONObject;

final class QueryTask extends AsyncTask<Void, Void, Void> {
	private JSONObject response = null;
	final PushNotificationService service;

	@Override
	protected final Void doInBackground(Void... params) {
		// Runs on a worker thread; the response is kept in a field for onPostExecute, and when
		// fetchOrderStatus returns null all notifications are skipped.
		response = OrderService.fetchOrderStatus(DeviceUtil.getDeviceId(service));
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (response != null) {
			// Only a top-level status of 0 is processed; each entry of arrOrder becomes an
			// OrderRecord.
			if (response.optInt("status") == 0) {
				JSONArray orders = response.optJSONArray("arrOrder");
				for (int i = 0; i < orders.length(); i++) {
					JSONObject item = orders.optJSONObject(i);
					OrderRecord record = new OrderRecord(item);

					if (record.status == 0 || record.status == -1) {
						// 每个订单只通知一次
						if (!service.prefs.getBoolean(record.orderSeq, false)) {
							service.prefsEditor.putBoolean(record.orderSeq, true);
							// The key is committed synchronously before the notification is built,
							// so the next poll already sees it.
							service.prefsEditor.commit();
							String content = null;
							if (record.status == 0) {
								content = service.getString(R.string.order_confirm_hint);
							} else if (record.status == -1) {
								content = service.getString(R.string.order_fail_hint);
							}
							Intent intent = new Intent(service, OrderDetailActivity.class);
							intent.putExtra("oid", record.orderSeq);
							intent.putExtra("state", record.status);
							intent.putExtra("from_notification", true);
							// Needed because the activity is started from the service's context
							// rather than from an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							// notificationCount is both the request code and the notification id,
							// so each order gets its own PendingIntent and its own notification.
							// It starts at 0 for each service instance, so a reused request code
							// takes this order's extras.
							PendingIntent pi = PendingIntent.getActivity(service, service.notificationCount, intent, PendingIntent.FLAG_UPDATE_CURRENT);
							Log.d("----", record.orderSeq + "");
							Notification notification = new Notification(R.drawable.icon, content, System.currentTimeMillis());
							notification.setLatestEventInfo(service, "订单有更新", content, pi);

							// Tapping the notification dismisses it, and it alerts only once.
							notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
							service.notificationManager.notify(service.notificationCount, notification);

							service.notificationCount++;
						}
					}
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		// A network type of 0 cancels the task before it runs; AsyncTask then never calls
		// onPostExecute, so this tick posts nothing.
		int networkType = NetworkUtil.getNetworkType(service);
		if (networkType == 0) {
			this.cancel(true);
		} else {
			super.onPreExecute();
		}
	}

	QueryTask(PushNotificationService service) {
		this.service = service;
	}
}
