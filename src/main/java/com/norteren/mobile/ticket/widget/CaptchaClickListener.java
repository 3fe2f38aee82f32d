/*
 * On a click, moves focus to the captcha image and starts a CaptchaLoadTask unless the view
 * already holds one.
 */
package com.norteren.mobile.ticket.widget;

import android.annotation.SuppressLint;
import android.view.View;

final class CaptchaClickListener
	implements View.OnClickListener
{
	final CaptchaView captchaView;

	CaptchaClickListener(CaptchaView captchaView)
	{
		this.captchaView = captchaView;
	}

	@SuppressLint({"NewApi"})
	public final void onClick(View view)
	{
		captchaView.captchaImage.requestFocus();
		// CaptchaLoadTask sets loadTask back to null when it finishes, so clicks made while a load
		// is running start nothing.
		if(captchaView.loadTask == null)
		{
			captchaView.loadTask = new CaptchaLoadTask(captchaView);
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				captchaView.loadTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, 0);
			else
				captchaView.loadTask.execute(0);
		}
	}
}
