/*
 * Holds one order's full detail parsed from a server JSON object. Every passenger's name and card
 * number go into two parallel arrays, so names[i] and cards[i] describe the same passenger.
 */
package com.norteren.mobile.ticket.data;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderDetail {
	public String orderSeq;
	public long createTime;
	public String trainCode;
	public String origin;
	public String destination;
	public String ticketDate;
	public String seatType;
	public String[] names;
	public String[] cards;
	// fare of the whole order, as the server words it
	public String price;

	public OrderDetail() {
		super();
	}

	public OrderDetail(JSONObject json) {
		super();
		orderSeq = json.optString("order_seq");
		// The server gives seconds, so multiplying by 1000 yields milliseconds; 1700 becomes
		// 1700000, and a missing field gives 0.
		createTime = 1000L * json.optLong("create_time");
		trainCode = json.optString("traincode");
		origin = json.optString("ori");
		destination = json.optString("des");
		ticketDate = json.optString("ticket_date");
		this.seatType = json.optString("seat_type");
		price = json.optString("price");

		JSONArray arr = json.optJSONArray("users");
		// optJSONArray gives null when users is missing, so the object must carry a users array
		// for this length read to work.
		int l = arr.length();
		names = new String[l];
		cards = new String[l];

		for (int i = 0; i < l; i++) {
			names[i] = arr.optJSONObject(i).optString("uname");
			cards[i] = arr.optJSONObject(i).optString("card");
		}
	}

}
