package com.norteren.mobile.ticket.adapter;

import android.view.View;

final class SendMessageClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	final int number;

	SendMessageClickListener(OrderListAdapter paramOrderListAdapter, int index) {
		this.adapter = paramOrderListAdapter;
		this.number = index;
	}

	@Override
	public final void onClick(View paramView) {
		this.adapter.handler.sendEmptyMessage(this.number);
	}
}
