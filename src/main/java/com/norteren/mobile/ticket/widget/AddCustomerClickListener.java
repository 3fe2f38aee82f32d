/*
 * Click handler that appends a new, blank Passenger to the CustomerInfoView it was built with,
 * through addInfo, on every click.
 */
package com.norteren.mobile.ticket.widget;

import android.view.View;

import com.norteren.mobile.ticket.data.Passenger;

final class AddCustomerClickListener
	implements View.OnClickListener
{
	final CustomerInfoView infoView;

	AddCustomerClickListener(CustomerInfoView customerInfoView)
	{
		infoView = customerInfoView;
	}

	public final void onClick(View view)
	{
		infoView.addInfo(new Passenger());
	}
}
