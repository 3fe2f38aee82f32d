/*
 * Starts a login when the login button is clicked, after hiding the keyboard and validating the
 * input. Only one account is allowed per device per day: if an account was saved today, it must
 * match the typed username, or a message is shown and nothing else happens. The network work is
 * handed to a LoginTask stored on the activity, and that stored task also prevents a second login
 * from starting while one is running.
 */
package com.norteren.mobile.ticket.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.norteren.mobile.ticket.R;

/**
 * 登录窗的“登录”按钮事件点击监听器
 * 
 */
final class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onClick(View view) {
		// 隐藏输入法键盘
		this.activity.hideKeyboard();

		if (this.activity.validateInput()) {
			// 若不是当天首次登录的账号，则提示不能登录
			// 若之前没有保存，说明该账号为当天首次登录
			String savedUsername = this.activity.getSavedUsernameToday();
			// 若已保存，且保存值与当前所输用户名不符，则认为这不是该机制确定的唯一登录账号，不能登录平台
			if ((savedUsername != null)
					&& (!savedUsername.equals(this.activity.usernameInput.getText()
							.toString()))) {
				this.activity.showToast(R.string.login_on_sameday);
				return;
			}
			// 该账号若至今未在当前设备登录过，则视为当天首次登录，保存相关记录
			this.activity.saveLoginPrefs();

			// LoginTask sets accountTask back to null when it finishes or is cancelled, so a click
			// made while a login is running does nothing.
			if (this.activity.accountTask == null) {
				// 异步器为空时，进行初始化并开启
				this.activity.accountTask = new LoginTask(this.activity);
				// 根据不同的SDK版本，采用不同的启动方式，确保异步器成功启动，执行请求
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					this.activity.accountTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
				} else {
					this.activity.accountTask.execute((Void[]) null);
				}
			}
		}
	}
}
