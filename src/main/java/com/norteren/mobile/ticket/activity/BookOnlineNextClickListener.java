/*
 * Gates the next booking step: it moves on to login only after a train check has succeeded, and
 * otherwise explains with a short toast.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;

final class BookOnlineNextClickListener implements View.OnClickListener {

	final BookOnlineActivity activity;
	
	BookOnlineNextClickListener(BookOnlineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// trainInfo stays null until a check returns status 0, so a non-empty field with no
		// successful check behind it gets the invalid-number message.
		if (activity.trainInfo == null) {
			if (activity.searchInput.getText().toString().equals("")) {
				Toast.makeText(activity, activity.getResources().getString(R.string.ticket_number_null),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.ticket_number_invalid), 
						Toast.LENGTH_SHORT).show();
			}
		} else {
			BookOnlineActivity.startLogin(activity);
		}
	}

}
