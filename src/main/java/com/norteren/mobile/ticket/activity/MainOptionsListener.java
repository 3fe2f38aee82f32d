/*
 * Handles the main window's title bar buttons. On each click, the action button builds a new
 * exchange data service and view manager and adds a view through them. The back button opens the
 * settings window instead of leaving the main window.
 */
package com.norteren.mobile.ticket.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.umeng.xp.controller.ExchangeDataService;
import com.umeng.xp.view.ExchangeViewManager;

/**
 * 主界面标题栏按钮监听器
 * 
 */
final class MainOptionsListener implements
        com.norteren.mobile.ticket.widget.TopbarListener {

    final MainActivity activity;

    MainOptionsListener(MainActivity activity) {
        this.activity = activity;
    }

    // 显示第三方广告
    @Override
    public final void onActionClick() {

        ExchangeDataService service = new ExchangeDataService();
        ExchangeViewManager viewManager = new ExchangeViewManager(activity,
                service);
        viewManager.addView(7, null,
                new Drawable[0]);
    }

    // 显示选项内容
    @Override
    public final void onBackClick() {

        Intent intent = new Intent();
        intent.setClass(this.activity, SettingActivity.class);

        // 启动选项窗
        this.activity.startActivity(intent);
    }
}
