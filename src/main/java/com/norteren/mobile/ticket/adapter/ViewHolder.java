/*
 * Holds the child views of one order row so that OrderListAdapter looks them up once at inflation
 * and reads them back from the row's tag when the row is reused.
 */
package com.norteren.mobile.ticket.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	public Button actionButton;
	public TextView dateView;
	public TextView hintView;
	public TextView infoView;
	public LinearLayout rowLayout;
	public TextView seatView;
	public TextView passengerView;
	public ImageView statusIcon;
	public TextView statusView;
	public TextView subtitleView;
	public TextView titleView;
}
