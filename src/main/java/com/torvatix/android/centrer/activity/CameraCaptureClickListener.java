/*
 * Starts the camera so it writes a full photo into a fixed temp file on external storage, which
 * TVjiangquanActivity later uses for upload.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

final class CameraCaptureClickListener implements View.OnClickListener {
	final TVjiangquanActivity activity;

	CameraCaptureClickListener(TVjiangquanActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		// Does nothing unless external storage is mounted, so no camera starts without a place to
		// write.
		if (Environment.getExternalStorageState().equals("mounted")) {
			String ImgCachePath = Environment.getExternalStorageDirectory() + "/data/torvatix/imgCach";
			File imgCacheDir = new File(ImgCachePath);
			if (!imgCacheDir.exists()) imgCacheDir.mkdirs();

			File tempPhotoFile = new File(ImgCachePath, "temp2.jpg");
			// Deletes any earlier temp2.jpg first, so each capture begins with an empty file. A
			// createNewFile failure is only logged.
			tempPhotoFile.delete();
			if (!tempPhotoFile.exists())
				try {
					tempPhotoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The output extra makes the camera write the image to this file rather than return a
			// thumbnail.
			captureIntent.putExtra("output", Uri.fromFile(tempPhotoFile));
			// Request code 1 is how the activity's result callback knows this capture.
			this.activity.startActivityForResult(captureIntent, 1);
		}
	}
}
