/*
 * Posts an empty message whose what value is the row position to the adapter's handler; the
 * handler's owner decides what happens next.
 */
package com.norteren.mobile.ticket.adapter;

import android.view.View;

final class SendMessageClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	final int position;

	SendMessageClickListener(OrderListAdapter adapter, int index) {
		this.adapter = adapter;
		this.position = index;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.handler.sendEmptyMessage(this.position);
	}
}
