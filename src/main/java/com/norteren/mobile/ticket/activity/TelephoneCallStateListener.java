/*
 * Tracks phone call states to drive redialing. Going off-hook records the time; returning to idle
 * measures the call, then either redials or hides the float view.
 */
package com.norteren.mobile.ticket.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

final class TelephoneCallStateListener extends PhoneStateListener {

	final TelephoneBookActivity activity;
	
	/**
	 * Zero until the first off-hook event, and after that the time of the most recent one.
	 */
	long lastOffhookMillis;
	
	TelephoneCallStateListener(TelephoneBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		
		if (TelephonyManager.CALL_STATE_RINGING == state) {
			Log.i("ticket", "RINGING, number: " + incomingNumber);
		}

		if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
			Log.i("ticket", "OFFHOOK");
			lastOffhookMillis = System.currentTimeMillis();
		}

		if (TelephonyManager.CALL_STATE_IDLE == state) {
			Log.i("ticket", "IDLE");
			// Whole seconds since off-hook, rounded down; off-hook at 10,000 ms and idle at 22,500
			// ms gives 12, which redials. An idle with no earlier off-hook gives a huge value and
			// hides the view.
			int callTime = (int) ((System.currentTimeMillis() - lastOffhookMillis) / 1000);
			Log.i("ticket", "" + callTime);
			// calls shorter than 15 seconds are dialed again
			if (callTime < 15) {
				activity.redial();
			} else {
				activity.hideFloatView();
			}
		}

	}

}
