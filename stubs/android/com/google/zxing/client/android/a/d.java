/*
 * Stand-in for the camera manager of the ZXing Android client (obfuscated name a.d), which no
 * registry serves under these names. The camera is a device this build does not have: opening it
 * fails with an IOException, which the scanning screen answers with its camera error dialog.
 */
package com.google.zxing.client.android.a;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class d {

	public d(Context context) {
	}

	/** Opens the camera and shows its preview in holder. */
	public void a(SurfaceHolder holder) throws IOException {
		throw new IOException("No camera in this build");
	}

	/** Closes the camera. */
	public void a() {
	}
}
