/*
 * Callback that DialFloatClickListener fires when the dial float view is clicked.
 */
package com.norteren.mobile.ticket.widget;

public interface DialActionListener
{
	void onDialRequested();
}
