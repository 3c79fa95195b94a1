/*
 * Stand-in for the request options of the Baidu location SDK (obfuscated name k), which no
 * registry serves. The stand-in client (e) has no location service, so the options are accepted
 * and have no effect.
 */
package com.baidu.location;

public final class k {

	public void a() {
	}

	/** Coordinate type, e.g. "bd09ll". */
	public void a(String coordinateType) {
	}

	/** Address type, e.g. "all". */
	public void b(String addressType) {
	}

	/** Service name. */
	public void c(String serviceName) {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}
}
