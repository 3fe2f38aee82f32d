/*
 * Maps the order request's server status codes to named constants. fromCode scans every constant
 * and returns OtherError for any code not listed, such as 2.
 */
package com.norteren.mobile.ticket.c;

public enum OrderStatus {
	OK(0), NoMobId(1), IlegalParams(3), NoSuchTrain(4), NoSuchDestination(5), NoSuchSeat(
			6), IlegalUids(7), WrongUids(8), WrongDate(9), SystemError(10), ReachLimit(
			11), AlreadyOrdered(12), OtherError(13);

	private final int code;
	/**
	 * OrderService fills this with a String array of passenger names when the status is
	 * AlreadyOrdered.
	 */
	public Object result;

	private OrderStatus(int code) {
		this.code = code;
	}

	public static OrderStatus fromCode(int code) {
		for (OrderStatus en : OrderStatus.values()) {
			if (en.code() == code) {
				return en;
			}
		}
		return OtherError;
	}

	public final int code() {
		return code;
	}
}
