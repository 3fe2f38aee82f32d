/*
 * Sends the feedback and contact text in the background and reports the result. onPreExecute
 * cancels when offline, and doInBackground stores the raw reply in content. onPostExecute closes
 * the feedback screen only when the reply is exactly "0".
 */
package com.norteren.mobile.ticket.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.net.HttpClient;
import com.norteren.mobile.ticket.d.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class FeedBackSubmitTask extends AsyncTask<Object, Void, Void> {

	final FeedBackActivity activity;
	
	/**
	 * Used for the network check and the toasts; activity supplies the texts, resources and
	 * finish.
	 */
	private Context context;
	
	/**
	 * Stays null if URL building fails or the get call returns nothing, which onPostExecute
	 * reports as failure.
	 */
	private String content = null;

	public FeedBackSubmitTask(FeedBackActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	protected Void doInBackground(Object... params) {
        String address;
        try {
        	// Both values are URL-encoded as UTF-8; feedbackText is the cleaned text from
        	// FeedBackSubmitClickListener.
        	address = "http://mobile.example/apns/userFeed.php?appid=YOUR_APP_ID&content=" + URLEncoder.encode(activity.feedbackText, "UTF-8") + "&contact=" + 
        		URLEncoder.encode(activity.contactInput.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        	return null;
        }
        content = HttpClient.Instance.getContent(address);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void param) {
		// Any other reply, such as "1" or null, keeps the screen open and shows feed_back_failure.
		if (content != null && content.equals("0")) {
			Toast.makeText(context, R.string.feed_back_success, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(context, R.string.feed_back_failure, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onPreExecute() {
		if (NetworkUtil.getNetworkType(context) == 0) {
			cancel(true);
			Toast.makeText(context, activity.getResources().getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
		}
	}

}
