/*
 * Dialog button handler shown after registration succeeds: it sets RESULT_OK on the register
 * activity and finishes it, whichever button index is passed.
 */
package com.norteren.mobile.ticket.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class RegisterSuccessListener implements DialogInterface.OnClickListener
{
    final RegisterSubmitTask owner;

    RegisterSuccessListener(RegisterSubmitTask owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
