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
	
	/**
	 * Keys are read in order. The first missing or mistyped key ends parsing, later fields stay
	 * null or 0, and the partly filled object is still returned, never null.
	 */
	static TicketOrderInfo parse(JSONObject object) {
		TicketOrderInfo ticketOrderInfo = new TicketOrderInfo();
		try {
			ticketOrderInfo.seq = object.getString("seq");
			ticketOrderInfo.uid = object.getString("uid");
			ticketOrderInfo.status = object.getInt("status");
			ticketOrderInfo.passengerName = object.getString("passenger_name");
			ticketOrderInfo.verifyMessage = object.getString("verify_message");
			ticketOrderInfo.statusMessage = object.getString("statusMes");
			ticketOrderInfo.mobilePhone = object.getString("mobile_phone");
			ticketOrderInfo.passengerType = object.getInt("passenger_type");
		} catch (Exception e) {
		}
		return ticketOrderInfo;
	}
	
}
