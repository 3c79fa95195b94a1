/*
 * Compresses the captured photo in the background, then tells the activity's upload handler to
 * start the upload step.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.torvatix.android.centrer.util.ImageCompressor;

final class ImageCompressTask implements Runnable {
	final UploadDialogClickListener listener;
	private final long time;

	/**
	 * time names the cache file, and ImageUploadThread must find that file under the same key.
	 */
	ImageCompressTask(UploadDialogClickListener onClickListener, long time) {
		this.listener = onClickListener;
		this.time = time;
	}

	public final void run() {
		try {
			// Writes to compresscache/<time>.cache. Failure is only logged, and the message below
			// is still sent.
			ImageCompressor.compressImage(this.listener.activity.tempPhotoFile, Environment.getExternalStorageDirectory() + "/data/torvatix/compresscache/" + this.time + ".cache");
		}
		catch (Exception localException1) {
			localException1.printStackTrace();
		}

		// what 0 makes UploadProgressHandler start ImageUploadThread. If compression failed, that
		// thread finds no file and sends 8.
		Message msg = new Message();
		msg.what = 0;
		Bundle localBundle = new Bundle();
		localBundle.putString("imagePath", Environment.getExternalStorageDirectory() + "/data/torvatix/compresscache/" + this.time + ".cache");
		localBundle.putString("time", new StringBuilder(String.valueOf(this.time)).toString());
		msg.setData(localBundle);
		localBundle.putBoolean("nofile", false);
		this.listener.activity.uploadHandler.sendMessage(msg);
	}
}
