/*
 * Handles the login window's title bar. The action button opens the registration window on top of
 * the login window. The back button acts like cancel and closes the window with RESULT_CANCELED.
 */
package com.norteren.mobile.ticket.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 登录窗右上“注册”按钮点击事件监听器
 * 
 */
final class LoginOptionsListener implements
        com.norteren.mobile.ticket.widget.TopbarListener {
    final LoginActivity activity;

    // 传入Activity作为初始化参数，方便回调其中方法
    LoginOptionsListener(LoginActivity activity) {
        this.activity = activity;
    }

    // 显示注册窗
    @Override
    public final void onActionClick() {
        Intent intent = new Intent();
        intent.setClass(this.activity, RegisterActivity.class);
        this.activity.startActivity(intent);
    }

    // 标题栏“返回”按钮，相当于后退键
    @Override
    public final void onBackClick() {
        // 设置登录窗回送值
        this.activity.setResult(Activity.RESULT_CANCELED);
        // 停止该窗
        this.activity.finish();
    }
}
