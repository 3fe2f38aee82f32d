/*
 * Names the ticket categories. getLabel uses each code as an index into the tickettypes string
 * array, so that array needs at least four entries, in this order.
 */
package com.norteren.mobile.ticket.data;

import android.content.Context;

import com.norteren.mobile.ticket.R;

public enum TicketType {
	AdultTicket(0), ChildTicket(1), StudentTicket(2), DisabledVeterenTicket(3);
	final int code;

	TicketType(int code) {
		this.code = code;
	}

	public final String getLabel(Context context) {
		return context.getResources().getStringArray(R.array.tickettypes)[code];
	}
}
