/*
 * Opens the station pop-up list under stationView, but only once a train check has filled
 * trainInfo; before that, clicks do nothing.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

final class BookOnlineDropDownClickListener implements View.OnClickListener {

	final BookOnlineActivity activity;
	
	BookOnlineDropDownClickListener(BookOnlineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.trainInfo != null) {
			// The list drops 8 pixels below stationView with no horizontal shift.
			activity.popupWindow.showAsDropDown(activity.stationView, 0, 8);
		}
	}

}
