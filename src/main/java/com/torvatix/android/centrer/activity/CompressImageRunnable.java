/*
 * Compresses the activity's pending file into the compress cache folder, named after lastSendTime;
 * SendImageMessageRunnable checks this same path before compressing again.
 */
package com.torvatix.android.centrer.activity;

import android.os.Environment;

import com.torvatix.android.centrer.util.ImageCompressor;

final class CompressImageRunnable implements Runnable {

	final CCTVChatActivity activity;

	CompressImageRunnable(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		ImageCompressor.compressImage(activity.pendingFile,
				Environment.getExternalStorageDirectory()
						+ "/data/torvatix/compresscache/" + activity.lastSendTime
						+ ".cache");
	}
}
