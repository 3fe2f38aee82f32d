/*
 * Closes the feedback screen by finishing its activity when the attached view is clicked.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

final class FeedBackCloseClickListener implements View.OnClickListener {

	final FeedBackActivity activity;
	
	FeedBackCloseClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
