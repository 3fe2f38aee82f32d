/*
 * Runs a contact search when the editor sends IME_NULL, as for the Enter key, and consumes that
 * event; other actions get default handling.
 */
package com.norteren.mobile.ticket.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class TelephoneEditorActionListener implements TextView.OnEditorActionListener {

	final TelephoneBookActivity activity;
	
	TelephoneEditorActionListener(TelephoneBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_NULL) {
			activity.searchContacts();
			return true;
		}
		return false;
	}

}
