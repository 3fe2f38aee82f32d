package com.norteren.mobile.ticket.widget;

/**
 * Receives the new state after a toggle.
 */
public abstract interface BooleanChangeListener
{
	public abstract void onToggle(boolean on);
}
