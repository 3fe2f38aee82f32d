package com.norteren.mobile.ticket.adapter;

import android.view.View;

import com.norteren.mobile.ticket.activity.MainActivity;

final class ToMainTabListener implements View.OnClickListener {
  ToMainTabListener(OrderListAdapter paramOrderListAdapter) {
  }

  @Override
  public final void onClick(View paramView) {
    MainActivity.tabHost.setCurrentTab(0);
  }
}
