package com.norteren.mobile.ticket.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.norteren.mobile.ticket.net.HttpClient;

import java.io.InputStream;

final class CaptchaLoadTask extends AsyncTask
{
	final CaptchaView captchaView;
	private Bitmap bitmap;

	CaptchaLoadTask(CaptchaView captchaView)
	{
		super();
		this.captchaView = captchaView;
	}

	/**
	 * Runs on the background thread. Any exception, including a network error, is reported as
	 * false rather than thrown.
	 */
	private Boolean loadCaptcha()
	{
		try
		{
			InputStream input = HttpClient.Instance.openStream(captchaView.captchaUrl);
			// The bitmap is handed to the view only in onPostExecute, on the UI thread, which a
			// cancelled task never reaches.
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			return Boolean.valueOf(false);
		}
		// An answer that is no image decodes to null and counts as a failure.
		return Boolean.valueOf(bitmap != null);
	}

	protected final Object doInBackground(Object params[])
	{
		return loadCaptcha();
	}

	protected final void onPostExecute(Object obj)
	{
		Boolean loaded = (Boolean)obj;
		if(loaded.booleanValue())
		{
			captchaView.captchaBitmap = bitmap;
			captchaView.captchaImage.setImageBitmap(captchaView.captchaBitmap);
			captchaView.hintView.setText(null);
		} else
		{
			captchaView.hintView.setText(2131230868);
		}
		// Cleared on both outcomes, so the next click can start a new load.
		captchaView.loadTask = null;
		super.onPostExecute(loaded);
	}

	/**
	 * Shows the loading hint and clears the old image before the background work starts.
	 */
	protected final void onPreExecute()
	{
		captchaView.hintView.setText(2131230867);
		captchaView.captchaImage.setImageBitmap(null);
		super.onPreExecute();
	}
}
