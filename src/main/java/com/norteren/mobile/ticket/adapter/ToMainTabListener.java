/*
 * Switches the shared static tab host in MainActivity to its first tab; the adapter passed to the
 * constructor is ignored.
 */
package com.norteren.mobile.ticket.adapter;

import android.view.View;

import com.norteren.mobile.ticket.activity.MainActivity;

final class ToMainTabListener implements View.OnClickListener {
  ToMainTabListener(OrderListAdapter adapter) {
  }

  @Override
  public final void onClick(View view) {
    MainActivity.tabHost.setCurrentTab(0);
  }
}
