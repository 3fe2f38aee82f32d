/*
 * Keeps the repeat-count field from staying empty: once cleared, it is set back to "1" and
 * selected so the next keystroke replaces it.
 */
package com.norteren.mobile.ticket.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class TelephoneCountResetWatcher implements TextWatcher {

	final TelephoneBookActivity activity;
	
	TelephoneCountResetWatcher(TelephoneBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			// setText fires this watcher again, but the new length is 1, so it does not loop.
			activity.repeatCountEdit.setText("1");
			activity.repeatCountEdit.selectAll();
		}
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
