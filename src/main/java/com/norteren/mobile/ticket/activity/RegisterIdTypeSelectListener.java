/*
 * List-item callback that shows the chosen id type name on the register screen and records its
 * index.
 */
package com.norteren.mobile.ticket.activity;

import android.content.DialogInterface;

final class RegisterIdTypeSelectListener implements DialogInterface.OnClickListener
{
    final RegisterIdTypeClickListener owner;

    RegisterIdTypeSelectListener(RegisterIdTypeClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.activity.idTypeView.setText(owner.activity.idTypeNames[which]);
        // which is the 0-based list position, but the stored index is 1-based, so the first entry
        // is saved as 1.
        owner.activity.idTypeIndex = which + 1;
    }
}
