/*
 * Item-click listener built with a FrequentCustomerView; a row click runs no code here, so
 * selection is left to each row's check box listener.
 */
package com.norteren.mobile.ticket.widget;

import android.view.View;
import android.widget.AdapterView;

final class FrequentCustomerItemClickListener
	implements AdapterView.OnItemClickListener
{
	final FrequentCustomerView customerView;

	FrequentCustomerItemClickListener(FrequentCustomerView frequentCustomerView)
	{
		customerView = frequentCustomerView;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
	}
}
