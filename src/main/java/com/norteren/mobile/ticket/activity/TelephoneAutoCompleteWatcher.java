/*
 * Watches the search text. After each change it logs how many suggestions the adapter holds and
 * clears the dial options.
 */
package com.norteren.mobile.ticket.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class TelephoneAutoCompleteWatcher implements TextWatcher {

	final TelephoneBookActivity activity;
	
	TelephoneAutoCompleteWatcher(TelephoneBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit; searchInput has no adapter until TelephoneAdapterLoadTask sets it.
		if (activity.searchInput.getAdapter() != null)
			Log.d("ticket", "auto complete count = " + activity.searchInput.getAdapter().getCount());
		// Drops options from an earlier search, so a selection made for old text does not survive
		// a change to the text.
		activity.dialGroup.clearOptions();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		/* Ignore it */
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		/* Ignore it */
	}

}
