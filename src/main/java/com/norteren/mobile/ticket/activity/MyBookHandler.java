/*
 * Receives a message whose what field holds a list position, stores that position in
 * activity.pendingPosition and opens dialog 0. Confirming that dialog later deletes the order at
 * the stored position.
 */
package com.norteren.mobile.ticket.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 订单列表的消息处理器 <br>
 * 记录消息中带来的条目下标，并弹出删除订单对话框
 * 
 */
final class MyBookHandler extends Handler {
	final MyBookActivity activity;

	MyBookHandler(MyBookActivity activity) {
		this.activity = activity;
	}

	/**
	 * 消息器所需的处理方法，其功能简单，仅将当前用户所点击的记录下标记入 Activity中，然后提示进行删除
	 */
	@Override
	public final void handleMessage(Message m) {
		super.handleMessage(m);
		this.activity.pendingPosition = m.what;
		// 显示订单删除对话框
		activity.showDialog(0);
	}
}
