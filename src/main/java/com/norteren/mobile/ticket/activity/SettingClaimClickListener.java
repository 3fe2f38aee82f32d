/*
 * Opens the claim screen from settings by starting ClaimActivity with an explicit intent; settings
 * stays on the back stack.
 */
package com.norteren.mobile.ticket.activity;

import android.content.Intent;
import android.view.View;

final class SettingClaimClickListener implements View.OnClickListener {

	final SettingActivity activity;
	
	SettingClaimClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ClaimActivity.class);
		activity.startActivity(intent);
	}

}
