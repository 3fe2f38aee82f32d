/*
 * List-item callback that shows the chosen passenger type name on the register screen and stores
 * its position for submission.
 */
package com.norteren.mobile.ticket.activity;

import android.content.DialogInterface;

final class RegisterPassengerTypeSelectListener implements DialogInterface.OnClickListener
{

    final RegisterPassengerTypeClickListener owner;

    RegisterPassengerTypeSelectListener(RegisterPassengerTypeClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.activity.passengerTypeView.setText(owner.activity.passengerTypeNames[which]);
        // Stored 1-based: picking the second entry (which = 1) saves 2, which RegisterSubmitTask
        // then sends as passenger_type.
        owner.activity.passengerTypeIndex = which + 1;
    }
}
