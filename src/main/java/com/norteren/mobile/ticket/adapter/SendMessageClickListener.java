package com.norteren.mobile.ticket.adapter;

import android.view.View;

final class SendMessageClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	final int number;

	SendMessageClickListener(OrderListAdapter adapter, int index) {
		this.adapter = adapter;
		this.number = index;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.handler.sendEmptyMessage(this.number);
	}
}
