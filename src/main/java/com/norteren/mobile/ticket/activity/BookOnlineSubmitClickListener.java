/*
 * Cleans the typed train number and starts the train check only when something remains; an empty
 * entry gets a toast instead.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;

final class BookOnlineSubmitClickListener implements View.OnClickListener {

	final BookOnlineActivity activity;
	
	BookOnlineSubmitClickListener(BookOnlineActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	// 开始查询车次
    	activity.ticketNumber = activity.searchInput.getText().toString().trim().replaceAll(" ", "");
    	
    	if (!activity.ticketNumber.equals("")) {
    		BookOnlineActivity.startTrainCheck(activity);
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.ticket_number_null),
					Toast.LENGTH_SHORT).show();
		}
    	
    	// hideKeyboard runs whether or not a query started.
    	BookOnlineActivity.hideKeyboard(activity);
    }
    
}
