/*
 * Handles a tap on one station entry in the pop-up list. It closes the list, shows the name in
 * stationView and records it as the train's destination.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

final class BookOnlineItemClickListener implements View.OnClickListener {

	final BookOnlineActivity activity;
	
	final String selectedValue;
	
	/**
	 * The selected value is fixed for each entry when its listener is built.
	 */
	BookOnlineItemClickListener(BookOnlineActivity activity, String selected) {
		this.activity = activity;
		this.selectedValue = selected;
	}
	
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.stationView.setText(selectedValue);
		activity.trainInfo.destination = selectedValue;
	}

}
