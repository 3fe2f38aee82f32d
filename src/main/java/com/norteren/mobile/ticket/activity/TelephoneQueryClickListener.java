/*
 * Dials the selected option's number after reading the repeat count from its field and saving it;
 * with no option selected, nothing happens.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

import com.norteren.mobile.ticket.data.KeyValue;

final class TelephoneQueryClickListener implements View.OnClickListener {

	final TelephoneBookActivity activity;
	
	TelephoneQueryClickListener(TelephoneBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 按钮点击
		KeyValue selected = activity.dialGroup.getSelectedOption();
		if (null != selected) {
			activity.phoneNumber = selected.getValue();
			try {
				activity.dialCount = Integer.parseInt(activity.repeatCountEdit.getText().toString());
			} catch (Exception e) {
				// Text that is not an int, such as "abc" or anything above 2147483647, falls back
				// to 10 and the field is updated to match.
				activity.dialCount = 10;
				activity.repeatCountEdit.setText("10");
			}
			activity.saveRepeatCount(activity.dialCount);
			activity.dial();
		}
	}

}
