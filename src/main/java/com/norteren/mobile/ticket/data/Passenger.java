/*
 * Describes one traveller: name, ID number and type, a serial, the user id that PassengerStore
 * keys names by, a mobile number, and a selected flag that starts false.
 */
package com.norteren.mobile.ticket.data;

public final class Passenger {
	boolean selected;
	String name;
	String idNumber;
	IdType idType;
	String serial;
	String userId;
	String mobile;

	public Passenger() {
		// The no-argument form fills in fixed user id and mobile values, an empty name, ID number
		// and serial, and the default ID type.
		this("1", "12345678", "", "", IdType.getDefault(), "");
	}

	public Passenger(String userId, String mobile, String name,
			String idNumber, IdType idType, String serial) {
		this.selected = false;
		this.name = name;
		this.idNumber = idNumber;
		this.idType = idType;
		this.serial = serial;
		this.userId = userId;
		this.mobile = mobile;
	}

	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * hashCode is not overridden here, so the hash comes from Object and depends on the instance,
	 * not on the field values.
	 */
	public final boolean matchesHash(int hash) {
		return this.hashCode() == hash;
	}

	public final String getIdNumber() {
		return this.idNumber;
	}

	public final void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public final String getSerial() {
		return this.serial;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final String getUserId() {
		return this.userId;
	}

}
