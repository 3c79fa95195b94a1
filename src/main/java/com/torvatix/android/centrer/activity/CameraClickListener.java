/*
 * Launches the system camera so that it writes its photo into temp.jpg in the image cache folder
 * on external storage, using request code 1. When external storage is not mounted, the tap does
 * nothing.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

final class CameraClickListener implements View.OnClickListener {
	final CCTVNewsActivity activity;

	CameraClickListener(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public void onClick(View paramView) {
		if (Environment.getExternalStorageState().equals("mounted")) {
			String str = Environment.getExternalStorageDirectory()
					+ "/data/torvatix/imgCach";
			File localFile = new File(str);
			if (!localFile.exists())
				localFile.mkdirs();
			File mTempfile = new File(str, "temp.jpg");
			// The old file is deleted and recreated empty before the capture. If the create fails,
			// the error is only logged and the camera still starts.
			mTempfile.delete();
			if (!mTempfile.exists()) {
				try {
					mTempfile.createNewFile();
				} catch (IOException localIOException) {
					localIOException.printStackTrace();
				}
			}
			Intent localIntent2 = new Intent("android.media.action.IMAGE_CAPTURE");
			localIntent2.putExtra("output", Uri.fromFile(mTempfile));
			activity.startActivityForResult(localIntent2,
					1);
		}
	}
}
