/*
 * Lists the identity document types with numeric codes. getDefault returns the constant whose code
 * is 0, which is IDCardGen2.
 */
package com.norteren.mobile.ticket.data;

public enum IdType {
	IDCardGen2(0), IDCardGen1(1), HKAndMacauPass(2), TaiwanPass(3), Passport(4);

	final int code;

	IdType(int code) {
		this.code = code;
	}

	public static IdType getDefault() {
		for (IdType type : IdType.values()) {
			if (type.code == 0)
				return type;
		}
		return IDCardGen2;
	}
}
