/*
 * Click handler that starts ClaimActivity over the reservation screen; the reservation activity is
 * not finished, so the user returns to it.
 */
package com.norteren.mobile.ticket.activity;

import android.content.Intent;
import android.view.View;

final class ReservationClaimClickListener implements View.OnClickListener
{
    final ReservationActivity activity;

    ReservationClaimClickListener(ReservationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, ClaimActivity.class);
        activity.startActivity(intent);
    }
}
