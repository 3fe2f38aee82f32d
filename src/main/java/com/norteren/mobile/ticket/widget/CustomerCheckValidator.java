package com.norteren.mobile.ticket.widget;

import com.norteren.mobile.ticket.data.Passenger;

/**
 * Returns false to veto a check change. The flag is the new checked state.
 */
public abstract interface CustomerCheckValidator
{
	public abstract boolean validate(boolean flag, Passenger passenger);
}
