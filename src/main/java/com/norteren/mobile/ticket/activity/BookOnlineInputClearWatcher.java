/*
 * Resets the booking screen when the train-number field becomes empty. It drops the checked train,
 * restores default backgrounds and blank text, and detaches stationView's click handler.
 */
package com.norteren.mobile.ticket.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.norteren.mobile.ticket.R;

final class BookOnlineInputClearWatcher implements TextWatcher {

	final BookOnlineActivity activity;
	
	BookOnlineInputClearWatcher(BookOnlineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Tests searchInput's current text, not the Editable passed in; any non-empty text leaves
		// the screen unchanged.
		if (activity.searchInput.getText().toString().equals("")) {
			// With trainInfo null, the next button reports an empty number again.
			activity.trainInfo = null;
			activity.trainNameView.setBackgroundResource(R.drawable.bg_name);
			activity.stationView.setBackgroundResource(R.drawable.bg_pop);
			activity.trainNameView.setText("");
			activity.stationView.setText("");
			activity.stationView.setOnClickListener(null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	
}
