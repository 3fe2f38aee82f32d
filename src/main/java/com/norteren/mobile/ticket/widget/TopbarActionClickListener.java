/*
 * Sends a click on the bar's right view to onActionClick; the click is ignored while the Topbar
 * has no listener.
 */
package com.norteren.mobile.ticket.widget;

import android.view.View;

final class TopbarActionClickListener
	implements View.OnClickListener
{
	final Topbar topbar;

	TopbarActionClickListener(Topbar topbar)
	{
		this.topbar = topbar;
	}

	public final void onClick(View view)
	{
		if(topbar.listener != null)
			topbar.listener.onActionClick();
	}
}
