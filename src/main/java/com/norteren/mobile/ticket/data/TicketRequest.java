/*
 * Carries the fields of one ticket order that OrderService sends: train code, destination, seat
 * type, date, passenger uids and a mobId. No field has a default, so every getter returns null
 * until its setter runs. submitOrder reads getArrUids().length, so the uid array must be set
 * before ordering.
 */
package com.norteren.mobile.ticket.data;

public final class TicketRequest {
	String trainCode;
	String destination;
	String seatType;
	String date;
	String[] arrUids;
	String mobId;

	public final String getMobId() {
		return mobId;
	}

	public final void setMobId(String mobId) {
		this.mobId = mobId;
	}

	public final void setArrUids(String[] arrUids) {
		this.arrUids = arrUids;
	}

	public final String getTrainCode() {
		return trainCode;
	}

	public final void setTrainCode(String trainCode) {
		this.trainCode = trainCode;
	}

	public final String getDestination() {
		return destination;
	}

	public final void setDestination(String destination) {
		this.destination = destination;
	}

	public final String getSeatType() {
		return seatType;
	}

	public final void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String[] getArrUids() {
		return arrUids;
	}
}
