/*
 * Back-button handler that finishes the settings activity it was constructed with, returning to
 * the previous screen.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

final class SettingBackListener implements View.OnClickListener
{
    final SettingActivity activity;

    SettingBackListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
