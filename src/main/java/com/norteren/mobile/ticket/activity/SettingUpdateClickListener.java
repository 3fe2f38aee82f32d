/*
 * Shows the Umeng update dialog for the update response that SettingUpdateResponseListener stored
 * when it reported an available update.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

final class SettingUpdateClickListener implements View.OnClickListener {

	final SettingActivity activity;
	
	SettingUpdateClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		UmengUpdateAgent.showUpdateDialog(activity, activity.updateInfo);
	}

}
