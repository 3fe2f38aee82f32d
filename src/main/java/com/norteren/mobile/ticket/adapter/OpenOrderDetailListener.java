/*
 * Opens the order detail screen for one order row, sending its order sequence as "oid" and its
 * status as "state". The row position is the request code, so the receiving activity can tell
 * which row the result belongs to. adapter.context must be an Activity for the cast to work.
 */
package com.norteren.mobile.ticket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norteren.mobile.ticket.activity.OrderDetailActivity;
import com.norteren.mobile.ticket.data.OrderRecord;

final class OpenOrderDetailListener implements View.OnClickListener {
  final OrderListAdapter adapter;
  final OrderRecord ticket;
  final int index;

  OpenOrderDetailListener(OrderListAdapter adapter, OrderRecord ticket, int index) {
    this.adapter = adapter;
    this.ticket = ticket;
    this.index = index;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent();
    intent.setClass(this.adapter.context, OrderDetailActivity.class);
    intent.putExtra("oid", this.ticket.orderSeq);
    intent.putExtra("state", this.ticket.status);
    ((Activity)this.adapter.context).startActivityForResult(intent, this.index);
  }
}
