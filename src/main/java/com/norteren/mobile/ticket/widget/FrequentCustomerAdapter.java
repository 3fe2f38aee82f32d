/*
 * List adapter that shows each passenger of the given list as one check-box row and keeps the
 * boxes and the passengers' selected flags in step. The constructor clears every passenger's
 * selection before any row is shown. Changes made in a row go through
 * CustomerCheckedChangeListener to the owner's listener, and deselectByHash clears a selection
 * from outside and redraws the list.
 */
package com.norteren.mobile.ticket.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.Passenger;

import java.util.Iterator;
import java.util.List;

final class FrequentCustomerAdapter extends BaseAdapter
{
	List customers;
	final FrequentCustomerView owner;

	public FrequentCustomerAdapter(FrequentCustomerView frequentCustomerView, List list)
	{
		super();
		owner = frequentCustomerView;
		customers = list;
		Iterator iterator = customers.iterator();
		while(iterator.hasNext())
		{
			Passenger passenger = (Passenger)iterator.next();
			passenger.setSelected(false);
		}
	}

	/**
	 * Unselects every selected passenger whose hash matches, with one redraw per such passenger;
	 * when nothing matches, nothing changes and no redraw happens.
	 */
	public final void deselectByHash(int hash)
	{
		Iterator iterator = customers.iterator();
		while(iterator.hasNext())
		{
			Passenger passenger = (Passenger)iterator.next();
			if(passenger.matchesHash(hash) && passenger.isSelected())
			{
				passenger.setSelected(false);
				notifyDataSetChanged();
			}
		}
	}

	public final int getCount()
	{
		return customers.size();
	}

	public final Object getItem(int position)
	{
		return customers.get(position);
	}

	public final long getItemId(int position)
	{
		return 0L;
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		if(view == null)
			view = LayoutInflater.from(owner.context).inflate(2130903052, null);
		CheckBox checkbox = (CheckBox)view.findViewById(R.id.frequent_customer_check);
		Passenger passenger = (Passenger)getItem(position);
		checkbox.setText(passenger.getName());
		// A new listener is set on each bind before the box takes the passenger's state, so a
		// recycled row acts on the passenger it now shows.
		checkbox.setOnCheckedChangeListener(new CustomerCheckedChangeListener(this, passenger, checkbox));
		// The callback this fires finds the box already equal to the passenger's flag and returns,
		// so binding a row never calls the validator.
		checkbox.setChecked(passenger.isSelected());
		return view;
	}
}
