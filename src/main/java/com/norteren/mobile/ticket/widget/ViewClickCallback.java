/*
 * Callback that receives the view that was clicked, such as a CustomerInfoItem.
 */
package com.norteren.mobile.ticket.widget;

import android.view.View;

public interface ViewClickCallback
{
	void onViewClick(View view);
}
