package com.norteren.mobile.ticket.widget;

/**
 * Callback that receives the hash of the passenger whose row was removed.
 */
public interface OnSelectedListener
{
	void onSelected(int hash);
}
