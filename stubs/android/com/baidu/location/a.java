/*
 * Stand-in for a location result of the Baidu location SDK (obfuscated name a), which no registry
 * serves: a type code (61 GPS fix, 161 network fix) and an address. The stand-in client (e)
 * reports the configured fix.
 */
package com.baidu.location;

public final class a {
	/** The address; its field b is the address text. */
	public final Address b = new Address();
	int type;

	/** The result's type code. */
	public int d() {
		return type;
	}

	public static final class Address {
		public String b;
	}
}
