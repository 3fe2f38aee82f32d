/*
 * Click handler that asks the order detail activity to show managed dialog 0, which the activity's
 * onCreateDialog supplies on first use.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

final class OrderDetailShowDialogListener implements View.OnClickListener
{
    final OrderDetailActivity activity;

    OrderDetailShowDialogListener(OrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.showDialog(0);
    }
}
