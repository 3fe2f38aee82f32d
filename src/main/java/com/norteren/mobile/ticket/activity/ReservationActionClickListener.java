/*
 * Action-button handler for the reservation screen that moves through its two modes. In Edit mode
 * a click only switches the screen to Confirm. In Confirm mode it requires the agreement flag set
 * by ReservationAgreeCheckListener and then starts a ReservationOrderTask to submit the order.
 */
package com.norteren.mobile.ticket.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;

final class ReservationActionClickListener implements View.OnClickListener
{
    final ReservationActivity activity;

    ReservationActionClickListener(ReservationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (activity.mode == ReservationMode.Edit)
        {
            activity.setMode(ReservationMode.Confirm);
        }
        else if (activity.mode == ReservationMode.Confirm)
        {
            // Without agreement a toast is shown and no order is sent.
            if (!activity.agreed)
            {
                Toast.makeText(activity, R.string.claim_read_alert, Toast.LENGTH_SHORT).show();
                return;
            }

            AsyncTask<Object, Object, Object> orderTask = new ReservationOrderTask(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                orderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
            else
                orderTask.execute((Object[]) null);
        }
    }
}
