/*
 * Checkbox listener that copies the agreement state into ReservationActivity.agreed, which
 * ReservationActionClickListener checks before it submits an order.
 */
package com.norteren.mobile.ticket.activity;

import android.widget.CompoundButton;

final class ReservationAgreeCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final ReservationActivity activity;

    ReservationAgreeCheckListener(ReservationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.agreed = isChecked;
    }
}
