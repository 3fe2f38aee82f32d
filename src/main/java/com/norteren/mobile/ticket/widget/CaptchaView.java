/*
 * Compound view that inflates the captcha layout and loads a captcha image through
 * CaptchaLoadTask; clicks on the image go to CaptchaClickListener. Each loadCaptcha call replaces
 * the previous load task, so earlier requests are cancelled in favour of the newest URL.
 */
package com.norteren.mobile.ticket.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.mobile.ticket.R;

public class CaptchaView extends RelativeLayout {
	String captchaUrl;
	ImageView captchaImage;
	TextView hintView;
	Bitmap captchaBitmap;
	CaptchaLoadTask loadTask;

	public CaptchaView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 加载布局并获取图片和文字控件
		LayoutInflater.from(context).inflate(R.layout.captcha, this, true);
		captchaImage = (ImageView) findViewById(R.id.captchaImage);
		hintView = (TextView) findViewById(R.id.hint);

		// 设置图片的点击监听器
		captchaImage.setOnClickListener(new CaptchaClickListener(this));
	}

	/**
	 * 加载验证码
	 * 
	 * @param imageUrl
	 *            验证码的url
	 */
	@SuppressLint("NewApi")
	public synchronized final void loadCaptcha(String imageUrl) {
		// Any earlier load not yet cancelled is cancelled with interruption, and any exception
		// from that is ignored; synchronized keeps two callers from swapping tasks at the same
		// time.
		if (loadTask != null && !loadTask.isCancelled()) {
			try {
				loadTask.cancel(true);
			} catch (Exception ex) {
			}
		}
		captchaUrl = imageUrl;
		loadTask = new CaptchaLoadTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object());
		} else {
			loadTask.execute(new Object());
		}
	}
}
