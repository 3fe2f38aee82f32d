/*
 * Callback that receives the new on or off state whenever something is toggled.
 */
package com.norteren.mobile.ticket.widget;

public interface BooleanChangeListener
{
	void onToggle(boolean on);
}
