/*
 * Stand-in for the location client of the Baidu location SDK (obfuscated name e), which no
 * registry serves. There is no location service here: the fix comes from the setting
 * baidu.location ("latitude,longitude,address"). Starting the client posts it on the main thread
 * to the registered listeners, as a network fix (type 161); without the setting no fix arrives.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class e {
	private boolean started;
	private final List<c> addressListeners = new ArrayList<c>();
	private final List<d> coordinateListeners = new ArrayList<d>();

	public e(Context context) {
	}

	/** Registers a listener for address results. */
	public void b(c listener) {
		addressListeners.add(listener);
	}

	/** Registers a listener for coordinate results. */
	public void b(d listener) {
		coordinateListeners.add(listener);
	}

	/** Sets the request options. */
	public void a(k option) {
	}

	/** Starts the client and posts the configured fix, if any. */
	public void c() {
		started = true;
		final String setting = System.getProperty("baidu.location");
		if (setting == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				String[] parts = setting.split(",", 3);
				g coordinates = new g();
				coordinates.latitude = Double.parseDouble(parts[0].trim());
				coordinates.longitude = Double.parseDouble(parts[1].trim());
				a address = new a();
				address.type = 161;
				address.b.b = parts.length > 2 ? parts[2].trim() : null;
				for (d listener : new ArrayList<d>(coordinateListeners)) {
					listener.a(coordinates);
				}
				for (c listener : new ArrayList<c>(addressListeners)) {
					listener.a(address);
				}
			}
		});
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
