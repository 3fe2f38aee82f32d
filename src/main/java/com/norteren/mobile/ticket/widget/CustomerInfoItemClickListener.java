/*
 * Forwards a click to the item's listener as onViewClick, with the item itself as the view; with
 * no listener set, the click is ignored.
 */
package com.norteren.mobile.ticket.widget;

import android.view.View;

final class CustomerInfoItemClickListener
	implements View.OnClickListener
{
	final CustomerInfoItem item;

	CustomerInfoItemClickListener(CustomerInfoItem customerInfoItem)
	{
		item = customerInfoItem;
	}

	public final void onClick(View view)
	{
		if(item.listener != null)
			item.listener.onViewClick(item);
	}
}
