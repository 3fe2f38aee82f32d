/*
 * Top-bar callbacks for the register screen: back finishes the activity with RESULT_OK, and the
 * action button does nothing.
 */
package com.norteren.mobile.ticket.activity;

import android.app.Activity;

import com.norteren.mobile.ticket.widget.TopbarListener;

final class RegisterResultListener implements TopbarListener
{
    final RegisterActivity activity;

    RegisterResultListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onBackClick()
    {
        // The result must be set before finish for the caller to receive it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public final void onActionClick()
    {
    }
}
