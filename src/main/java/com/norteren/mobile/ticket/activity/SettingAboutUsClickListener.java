/*
 * Opens the about-us screen from settings by starting AboutUsActivity with an explicit intent;
 * settings stays on the back stack.
 */
package com.norteren.mobile.ticket.activity;

import android.content.Intent;
import android.view.View;

final class SettingAboutUsClickListener implements View.OnClickListener {

	final SettingActivity activity;
	
	SettingAboutUsClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, AboutUsActivity.class);
		activity.startActivity(intent);
	}

}
