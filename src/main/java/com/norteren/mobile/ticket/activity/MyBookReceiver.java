/*
 * Reloads the order list through activity.loadOrders whenever a broadcast reaches this receiver.
 * The intent's action and extras are never examined, so any registered broadcast triggers a
 * reload.
 */
package com.norteren.mobile.ticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器 <br>
 * 收到广播后重新加载用户订单信息
 * 
 */
final class MyBookReceiver extends BroadcastReceiver {
    final MyBookActivity activity;

    MyBookReceiver(MyBookActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理方法仅为加载用户订单信息
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.loadOrders();
    }
}
