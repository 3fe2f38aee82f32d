/*
 * Opens the feedback screen from settings by starting FeedBackActivity with an explicit intent;
 * settings stays on the back stack.
 */
package com.norteren.mobile.ticket.activity;

import android.content.Intent;
import android.view.View;

final class SettingFeedBackClickListener implements View.OnClickListener {

	final SettingActivity activity;
	
	SettingFeedBackClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, FeedBackActivity.class);
		activity.startActivity(intent);
	}

}
