/*
 * Applies a row's check change to its passenger and lets the owner view's listener veto it, which
 * reverts both the passenger's flag and the box.
 */
package com.norteren.mobile.ticket.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.norteren.mobile.ticket.data.Passenger;

final class CustomerCheckedChangeListener
	implements CompoundButton.OnCheckedChangeListener
{
	final FrequentCustomerAdapter adapter;
	final CheckBox checkBox;
	final Passenger customer;

	CustomerCheckedChangeListener(FrequentCustomerAdapter adapter, Passenger passenger, CheckBox box)
	{
		this.adapter = adapter;
		customer = passenger;
		checkBox = box;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Skips when the passenger already matches the box, which also ends the callback that the
		// revert below fires.
		if(customer.isSelected() != isChecked && adapter.owner.listener != null)
		{
			customer.setSelected(checkBox.isChecked());
			if(!adapter.owner.listener.validate(checkBox.isChecked(), customer))
			{
				customer.setSelected(!customer.isSelected());
				checkBox.setChecked(customer.isSelected());
			}
		}
	}
}
