package com.norteren.mobile.ticket.widget;

/**
 * Callback that receives the hash of the passenger whose row was removed.
 */
public abstract interface OnSelectedListener
{
	public abstract void onSelected(int hash);
}
