/*
 * Dialog button handler that starts the order detail activity's cancel task through the static
 * startCancelTask, whatever button index arrives.
 */
package com.norteren.mobile.ticket.activity;

import android.content.DialogInterface;

final class OrderDetailConfirmListener implements DialogInterface.OnClickListener
{
    final OrderDetailActivity activity;

    OrderDetailConfirmListener(OrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        OrderDetailActivity.startCancelTask(activity);
    }
}
