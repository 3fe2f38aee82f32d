/*
 * Pairs a key string with a value string, both read through getters, plus a checked flag that
 * starts false.
 */
package com.norteren.mobile.ticket.data;

public final class KeyValue {
	String key;
	String value;
	boolean checked;

	public KeyValue(String key, String value) {
		checked = false;
		this.key = key;
		this.value = value;
	}

	public final String getKey() {
		return key;
	}

	public final String getValue() {
		return value;
	}
}
