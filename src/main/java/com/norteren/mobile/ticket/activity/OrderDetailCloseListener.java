/*
 * Closes the order detail window when the close button is clicked, without setting a result.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

/**
 * 关闭按钮点击事件监听器，用户点击关闭按钮时关闭订单详情窗
 * 
 */
final class OrderDetailCloseListener implements View.OnClickListener {

	final OrderDetailActivity activity;

	OrderDetailCloseListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 关闭窗口的实际过程
	 * 
	 * @param view
	 *            实际为，传入了被点击的按钮实例。
	 */
	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
