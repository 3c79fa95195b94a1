/*
 * Stand-in for the capture handler of the ZXing Android client (obfuscated name c), which no
 * registry serves under these names. Its work is to decode the camera's frames and hand results
 * to the scanning screen; the camera manager (a.d) of this build has no camera, so there are no
 * frames and the handler has no messages to run.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Handler;

import java.util.Collection;

public final class c extends Handler {

	public c(Activity activity, Collection decodeFormats, String characterSet,
			com.google.zxing.client.android.a.d cameraManager) {
	}

	/** Stops: pending messages are dropped. */
	public void a() {
		removeCallbacksAndMessages(null);
	}
}
