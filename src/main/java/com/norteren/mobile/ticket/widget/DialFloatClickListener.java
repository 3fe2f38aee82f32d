/*
 * Passes a click on the float view to its listener's onDialRequested, and does nothing while no
 * listener is set.
 */
package com.norteren.mobile.ticket.widget;

import android.view.View;

final class DialFloatClickListener
	implements View.OnClickListener
{
	final DialFloatView floatView;

	DialFloatClickListener(DialFloatView dialFloatView)
	{
		floatView = dialFloatView;
	}

	public final void onClick(View view)
	{
		if(floatView.listener != null)
			floatView.listener.onDialRequested();
	}
}
