/*
 * Dialog choice that starts the camera with its output set to myphone_<loginState>.jpg under
 * data/demoapp/imgCach on external storage. Because the output extra makes the camera write the
 * photo to that file, MyPersionActivity must read the same path when request code 2 returns.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.torvatix.android.core.config.AppConfig;

import java.io.File;

/**
 * "拍照" in the avatar dialog: the camera writes to the file that request code 2 then crops.
 */
final class CameraPickListener implements DialogInterface.OnClickListener {
	final MyPersionActivity activity;

	CameraPickListener(MyPersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		File file = new File(Environment.getExternalStorageDirectory() + "/data/demoapp/imgCach/" + "myphone_" + AppConfig.loginState + ".jpg");
		// Creates the folder first so the camera can write the file; mkdirs does nothing when the
		// folder already exists.
		file.getParentFile().mkdirs();
		Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		captureIntent.putExtra("output", Uri.fromFile(file));
		this.activity.startActivityForResult(captureIntent, 2);
	}
}
