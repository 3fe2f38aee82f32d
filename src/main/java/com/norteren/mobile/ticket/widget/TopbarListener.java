/*
 * Callbacks for clicks on a Topbar's right (action) and left (back) views.
 */
package com.norteren.mobile.ticket.widget;

public interface TopbarListener
{
	void onActionClick();

	void onBackClick();
}
