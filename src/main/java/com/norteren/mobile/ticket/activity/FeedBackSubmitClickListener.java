/*
 * Cleans the feedback text and submits it only if something remains; otherwise it shows the
 * feed_back_null toast.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;

final class FeedBackSubmitClickListener implements View.OnClickListener {

	final FeedBackActivity activity;
	
	FeedBackSubmitClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 提交反馈
		activity.feedbackText = activity.messageInput.getText().toString().trim().
				replaceAll(" ", "").replaceAll("\n", "");
		if (!activity.feedbackText.equals("")) {
			FeedBackActivity.startSubmitTask(activity);
		} else {
			Toast.makeText(activity, R.string.feed_back_null, Toast.LENGTH_SHORT).show();
		}
	}

}
