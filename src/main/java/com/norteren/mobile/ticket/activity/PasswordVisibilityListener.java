/*
 * Switches the password field between plain and masked text whenever the show-password toggle
 * changes.
 */
package com.norteren.mobile.ticket.activity;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 登录窗密码框“显示”按钮点击事件监听器
 * 
 */
final class PasswordVisibilityListener implements
		CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	// 传入Activity作为初始化参数，方便回调其中方法
	PasswordVisibilityListener(LoginActivity activity) {
		this.activity = activity;
	}

	// 点击事件处理
	@Override
	public final void onCheckedChanged(
			CompoundButton buttonView, boolean isChecked) {
		// 若是按下按钮，则显示明文密码
		if (isChecked) {
			this.activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			// 否则，显示为隐藏字符
			this.activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// 将光标移到密码末尾
		this.activity.passwordInput
				.setSelection(this.activity.passwordInput.getText()
						.length());
	}
}
