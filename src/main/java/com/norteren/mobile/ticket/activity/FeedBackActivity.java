/*
 * Shows the feedback form and hands its back and submit buttons to listeners. startSubmitTask runs
 * the submission in the background and skips a new start while the previous submission is still
 * RUNNING. The contact, message, feedbackText and task fields are package-visible so that the
 * listener and the task can reach them.
 */
package com.norteren.mobile.ticket.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.norteren.mobile.ticket.R;

public class FeedBackActivity extends BaseActivity {
	private Button backButton;
	EditText contactInput;
	EditText messageInput;
	FeedBackSubmitTask feedbackTask;
	String feedbackText;
	private Button submitButton;

	static void startSubmitTask(FeedBackActivity activity) {
		// A finished or never-started task is replaced by a fresh one, because an AsyncTask
		// instance can execute only once.
		if ((activity.feedbackTask == null) || (activity.feedbackTask.getStatus() != AsyncTask.Status.RUNNING)) {
			activity.feedbackTask = new FeedBackSubmitTask(activity, activity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				activity.feedbackTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
			else
				activity.feedbackTask.execute((Object[]) null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_main);

		this.backButton = ((Button) findViewById(R.id.back_button));
		this.submitButton = ((Button) findViewById(R.id.feedback_input_submit));
		this.contactInput = ((EditText) findViewById(R.id.feedback_input_contact));
		backButton.setOnClickListener(new FeedBackCloseClickListener(this));
		submitButton.setOnClickListener(new FeedBackSubmitClickListener(this));
		this.messageInput = ((EditText) findViewById(R.id.feedback_input));
	}
}
