/*
 * Wraps one string value, which is null until setValue is called.
 */
package com.torvatix.android.centrer.model;

public final class SimpleValue {

	private String value;

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}
}
