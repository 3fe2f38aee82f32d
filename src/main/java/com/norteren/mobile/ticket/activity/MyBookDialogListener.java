/*
 * Confirms deletion of an order by passing the list position that MyBookHandler stored in
 * activity.pendingPosition to MyBookActivity.startDeleteTask. The pressed button is ignored.
 */
package com.norteren.mobile.ticket.activity;

import android.content.DialogInterface;

/**
 * 用户确定删除订单时的点击事件监听器，该类根据用户当前已经标记的下标，从记录中删除指定的记录
 * 
 */
final class MyBookDialogListener implements DialogInterface.OnClickListener {

	final MyBookActivity activity;

	MyBookDialogListener(MyBookActivity activity) {
		this.activity = activity;
	}

	/**
	 * 删除记录过程封装在static中，该方法仅根据标记的下标删除记录
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MyBookActivity.startDeleteTask(activity, activity.pendingPosition);
	}
}
