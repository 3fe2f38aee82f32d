/*
 * Checks a train number with the server and applies the answer to the booking screen. onPreExecute
 * cancels when offline, and doInBackground builds the query from activity.ticketNumber and the
 * device id and stores the JSON reply. onPostExecute then either stores a TrainInfo and fills the
 * screen or shows a toast for the status.
 */
package com.norteren.mobile.ticket.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.net.HttpClient;
import com.norteren.mobile.ticket.d.DeviceUtil;
import com.norteren.mobile.ticket.d.NetworkUtil;
import com.norteren.mobile.ticket.data.TrainInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

final class BookOnlineTrainCheckTask extends AsyncTask<Object, Void, Void> {
	
	final BookOnlineActivity activity;
	
	/**
	 * Stays null when URL building fails or the get call returns nothing, and onPostExecute then
	 * does nothing.
	 */
	private JSONObject result = null;

	public BookOnlineTrainCheckTask(BookOnlineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		String url;
		try {
			// Encoding the train number as UTF-8 keeps characters such as & or non-ASCII text from
			// breaking the query string.
			url = "http://www.example/qiangpiao/ajax/checkTrain?traincode=" + 
				URLEncoder.encode(activity.ticketNumber, "UTF-8") + "&mobId=" + DeviceUtil.getDeviceId(activity) + 
				"&apiType=json&mobiletag=1";
		} catch (UnsupportedEncodingException e) {
			// Java requires UTF-8 support, so this branch leaves result null and the user sees no
			// message.
			return null;
		}
		result = HttpClient.Instance.get(url);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void param) {
		super.onPostExecute(param);
		if (result != null) {
			if (result.optInt("status") == 0) {
				// trainInfo is stored first; once non-null it enables the station drop-down and
				// lets the next button go on to login.
				activity.trainInfo = new TrainInfo(result);
				BookOnlineActivity.showTrainInfo(activity, activity.trainInfo);
				BookOnlineActivity.fillStationList(activity);
			} else if (result.optInt("status") == 2) {
				Toast.makeText(activity, activity.getResources().getString(R.string.train_not_exist),
						Toast.LENGTH_SHORT).show();
			} else if (result.optInt("status") == 4) {
				Toast.makeText(activity, activity.getResources().getString(R.string.train_not_working),
						Toast.LENGTH_SHORT).show();
			} else if (result.optInt("status") == 5) {
				Toast.makeText(activity, activity.getResources().getString(R.string.train_stopped),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A network type of 0 counts as offline; cancelling here means no request is sent and
		// onPostExecute is skipped.
		if (NetworkUtil.getNetworkType(activity) == 0) {
			cancel(true);
			Toast.makeText(activity, activity.getResources().getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
		}
	}

}
