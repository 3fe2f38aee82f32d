/*
 * Closes the main window once the user confirms the exit dialog. The pressed button index is
 * ignored, so this listener must only be attached to the confirming button.
 */
package com.norteren.mobile.ticket.activity;

import android.content.DialogInterface;

/**
 * 退出对话框“确定”按钮点击监听器，用户确认退出后，停止该Activity
 * 
 * 
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    // 点击事件处理函数
    @Override
    public final void onClick(DialogInterface dialog,
            int which) {

        // 用户确认退出平台
        this.activity.finish();
    }
}
