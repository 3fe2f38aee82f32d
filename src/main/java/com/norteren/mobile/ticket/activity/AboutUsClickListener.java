/*
 * Click handler that closes the AboutUsActivity it was built with by calling finish on any click.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

final class AboutUsClickListener implements View.OnClickListener
{
    final AboutUsActivity activity;

    AboutUsClickListener(AboutUsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
