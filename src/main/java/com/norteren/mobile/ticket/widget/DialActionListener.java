package com.norteren.mobile.ticket.widget;

/**
 * Notified when the dial float view is clicked.
 */
public abstract interface DialActionListener
{
	public abstract void onDialRequested();
}
