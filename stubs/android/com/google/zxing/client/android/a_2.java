/*
 * Replacement for the inactivity timer of the ZXing Android client (obfuscated name a, here a_2
 * beside the package a), which no registry serves under these names: it closes the scanning
 * screen after five minutes without a scan.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class a_2 {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finish;

	public a_2(final Activity activity) {
		finish = new Runnable() {
			public void run() {
				activity.finish();
			}
		};
	}

	/** The screen came to the front: the countdown starts again. */
	public void a() {
		restart();
	}

	/** A scan happened: the countdown starts again. */
	public void b() {
		restart();
	}

	private void restart() {
		handler.removeCallbacks(finish);
		handler.postDelayed(finish, INACTIVITY_DELAY_MS);
	}
}
