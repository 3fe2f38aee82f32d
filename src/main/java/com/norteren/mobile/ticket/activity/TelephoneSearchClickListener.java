/*
 * Runs the same contact search as the editor's Enter action when the attached view is clicked.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

final class TelephoneSearchClickListener implements View.OnClickListener {

	final TelephoneBookActivity activity;
	
	TelephoneSearchClickListener(TelephoneBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchContacts();
	}

}
