/*
 * Fetches the order date in the background and shows the first returned date in dateView.
 * onPreExecute cancels the task when offline, doInBackground stores the JSON reply in result, and
 * onPostExecute reads it on the UI thread.
 */
package com.norteren.mobile.ticket.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.net.HttpClient;
import com.norteren.mobile.ticket.d.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class BookOnlineOrderDateTask extends AsyncTask<Object, Void, Void> {

	final BookOnlineActivity activity;
	
	/**
	 * Written in doInBackground and read in onPostExecute; stays null unless the get call returns
	 * an object.
	 */
	private JSONObject result = null;
    
	public BookOnlineOrderDateTask(BookOnlineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://www.example/qiangpiao/ajax/getOrderDate?apiType=json&mobiletag=1";
		result = HttpClient.Instance.get(url);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void param) {
		super.onPostExecute(param);
		// optInt returns 0 for a missing key, so a reply without "status" is handled like status
		// 0.
		if (result != null && result.optInt("status") == 0) {
			JSONArray arr = result.optJSONArray("arrDate");
			String orderDate = arr.optString(0);
			activity.dateView.setText(orderDate);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A network type of 0 counts as offline; cancelling before the background step means
		// onPostExecute is skipped.
		if (NetworkUtil.getNetworkType(activity) == 0) {
			cancel(true);
			Toast.makeText(activity, activity.getResources().getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
		}
	}

}
