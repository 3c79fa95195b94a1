/*
 * Stand-in for the camera manager of the ZXing Android client (obfuscated name a.d), which no
 * registry serves under these names. This build has no camera: the camera "sees" the picture in the
 * image file named by the setting camera.image (a system property), and each frame is that picture.
 * Without such a picture, opening fails with an IOException, which the scanning screen answers with
 * its camera error dialog.
 */
package com.google.zxing.client.android.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.IOException;

public final class d {
	private Bitmap frame;

	public d(Context context) {
	}

	/** Opens the camera and shows its preview in holder. */
	public void a(SurfaceHolder holder) throws IOException {
		String path = System.getProperty("camera.image");
		if (path != null) {
			try (FileInputStream in = new FileInputStream(path)) { // decodeFile's own close fails under the JVM's module rules
				frame = BitmapFactory.decodeStream(in);
			}
		}
		if (frame == null) {
			throw new IOException("No camera picture: " + path);
		}
	}

	/** Closes the camera. */
	public void a() {
		frame = null;
	}

	/** The current frame, or null when the camera is closed. */
	public Bitmap b() {
		return frame;
	}
}
