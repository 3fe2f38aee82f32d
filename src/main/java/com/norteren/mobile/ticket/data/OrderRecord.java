/*
 * Builds a one-line order summary from the same kind of JSON that OrderDetail reads. It keeps only
 * the first passenger's name and a head count, and folds the server status into a smaller set of
 * codes.
 */
package com.norteren.mobile.ticket.data;

import org.json.JSONObject;

public final class OrderRecord {
	public long createTime;
	public String orderSeq;
	public String passengerName;
	public String origin;
	public String destination;
	public String trainCode;
	public String ticketDate;
	public int status;
	public String seatType;
	public int passengerCount;

	public OrderRecord() {
		super();
	}

	public OrderRecord(JSONObject json) {
		super();
		createTime = 1000L * json.optLong("create_time");
		orderSeq = json.optString("order_seq");
		trainCode = json.optString("traincode");
		origin = json.optString("ori");
		destination = json.optString("des");
		ticketDate = json.optString("ticket_date");
		seatType = json.optString("seat_type");

		passengerName = json.optJSONArray("users").optJSONObject(0)
				.optString("uname");
		passengerCount = json.optJSONArray("users").length();
		// With three users, the first name gets 等3人 appended; a single user keeps the bare name.
		if (passengerCount > 1)
			passengerName += "等" + passengerCount + "人";
		int code = json.optInt("status");
		// Server codes 0 and 6 become 2, codes 1 to 3 become 3, code 4 becomes 0, and anything
		// else, including 5, becomes -1. A missing status reads as 0 and so becomes 2.
		if (code == 0 || code == 6) {
			status = 2;
		} else if (code == 1 || code == 2 || code == 3) {
			status = 3;
		} else if (code == 4) {
			status = 0;
		} else {
			status = -1;
		}
	}
}
