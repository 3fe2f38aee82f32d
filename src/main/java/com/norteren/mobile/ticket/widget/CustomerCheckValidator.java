package com.norteren.mobile.ticket.widget;

import com.norteren.mobile.ticket.data.Passenger;

/**
 * Returns false to veto a check change. selected is the new checked state.
 */
public interface CustomerCheckValidator
{
	boolean validate(boolean selected, Passenger passenger);
}
