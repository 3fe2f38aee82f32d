/*
 * Handles the login window's cancel button by reporting RESULT_CANCELED to the caller and closing
 * the window, so the caller can tell a cancel apart from a successful login.
 */
package com.norteren.mobile.ticket.activity;

import android.app.Activity;
import android.view.View;

/**
 * 登录窗“取消”按钮点击事件监听器
 * 
 */
final class CancelClickListener implements View.OnClickListener {
	final LoginActivity activity;

	// 传入Activity作为初始化参数，方便回调其中方法
	CancelClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 设置取消的回送值
		this.activity.setResult(Activity.RESULT_CANCELED);
		// 停止该窗
		this.activity.finish();
	}
}
