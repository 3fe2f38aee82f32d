/*
 * Holds one ticket order read from a JSON object, whose keys are snake_case names such as
 * passenger_name plus statusMes.
 */
package com.norteren.mobile.ticket.activity;

import org.json.JSONObject;

final class TicketOrderInfo {
	
	int status;
	String verifyMessage;
	String seq;					//order data seq
	String uid;					//order data uid
	String passengerName;		//pass'r name
	String statusMessage;
	String mobilePhone;			//phone number
	int passengerType;
	
	static TicketOrderInfo parse(JSONObject object) {
		TicketOrderInfo info = new TicketOrderInfo();
		// Keys are read in order, and the first one that is missing or unreadable ends parsing
		// silently; without "status", only seq and uid are set and the rest stay null or 0.
		try {
			info.seq = object.getString("seq");
			info.uid = object.getString("uid");
			info.status = object.getInt("status");
			info.passengerName = object.getString("passenger_name");
			info.verifyMessage = object.getString("verify_message");
			info.statusMessage = object.getString("statusMes");
			info.mobilePhone = object.getString("mobile_phone");
			info.passengerType = object.getInt("passenger_type");
		} catch (Exception e) {
		}
		return info;
	}
	
}
