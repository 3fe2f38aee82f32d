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

  OpenOrderDetailListener(OrderListAdapter paramOrderListAdapter, OrderRecord localOrderInfo, int index) {
    this.adapter = paramOrderListAdapter;
    this.ticket = localOrderInfo;
    this.index = index;
  }

  @Override
  public final void onClick(View paramView) {
    Intent localIntent = new Intent();
    localIntent.setClass(this.adapter.context, OrderDetailActivity.class);
    localIntent.putExtra("oid", this.ticket.orderSeq);
    localIntent.putExtra("state", this.ticket.status);
    ((Activity)this.adapter.context).startActivityForResult(localIntent, this.index);
  }
}
