package com.norteren.mobile.ticket.widget;

/**
 * Callback that receives the index that was selected.
 */
public abstract interface OnSelectedListener
{
	public abstract void onSelected(int i);
}
