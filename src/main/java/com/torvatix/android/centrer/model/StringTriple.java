/*
 * Mutable holder of three independent strings. It defines no equals or hashCode, so instances
 * compare by identity.
 */
package com.torvatix.android.centrer.model;

public final class StringTriple {

	private String first ;
	private String second ;
	private String third ;
	public final String getFirst() {
		return first;
	}
	public final void setFirst(String first) {
		this.first = first;
	}
	public final String getSecond() {
		return second;
	}
	public final void setSecond(String second) {
		this.second = second;
	}
	public final String getThird() {
		return third;
	}
	public final void setThird(String third) {
		this.third = third;
	}
}
