/*
 * Stand-in for the location client of the Baidu location SDK (obfuscated name e), which no
 * registry serves. This build has no location service: the client starts and stops, but no fix
 * ever arrives, so the listeners never run and the values they would store keep their defaults.
 */
package com.baidu.location;

import android.content.Context;

public final class e {
	private boolean started;

	public e(Context context) {
	}

	/** Registers a listener for address results; no result is ever reported. */
	public void b(c listener) {
	}

	/** Registers a listener for coordinate results; no result is ever reported. */
	public void b(d listener) {
	}

	/** Sets the request options. */
	public void a(k option) {
	}

	/** Starts the client. */
	public void c() {
		started = true;
	}

	/** Whether the client was started and not stopped since. */
	public boolean b() {
		return started;
	}

	/** Stops the client. */
	public void d() {
		started = false;
	}
}
