/*
 * Back-button handler that finishes the order detail screen and then switches the shared main tab
 * host to its first tab.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

final class OrderDetailBackListener implements View.OnClickListener
{
    final OrderDetailActivity activity;

    OrderDetailBackListener(OrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
        MainActivity.tabHost.setCurrentTab(0);
    }
}
