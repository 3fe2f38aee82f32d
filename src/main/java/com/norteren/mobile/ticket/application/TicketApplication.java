/*
 * Holds one window layout parameter object for the whole app. The getter returns that same
 * instance every time, so a change made by one caller is seen by all others.
 */
package com.norteren.mobile.ticket.application;

import android.app.Application;
import android.view.WindowManager;

/**
 * 平台的Application类，保存一个供各组件共用的窗口布局参数
 * 
 */
public class TicketApplication extends Application {

    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public final WindowManager.LayoutParams getLayoutParams() {
        return this.layoutParams;
    }
}
