/*
 * Closes the claim screen by finishing its activity when the attached view is clicked.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

final class ClaimCloseClickListener implements View.OnClickListener {

	final ClaimActivity activity;
	
	ClaimCloseClickListener(ClaimActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
