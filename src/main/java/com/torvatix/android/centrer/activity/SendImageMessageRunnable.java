/*
 * Makes sure a compressed copy of the pending file exists in the compress cache, named after
 * lastSendTime. It then sends message 0 to the main handler with that path, the time and a nofile
 * flag of false. Compression is skipped when the file is already there, as happens after
 * CompressImageRunnable has run for the same time.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.torvatix.android.centrer.util.ImageCompressor;

import java.io.File;

final class SendImageMessageRunnable implements Runnable {

	final CCTVChatActivity activity;

	SendImageMessageRunnable(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			File outFile = new File(Environment.getExternalStorageDirectory()
					+ "/data/torvatix/compresscache/" + activity.lastSendTime
					+ ".cache");
			// For lastSendTime 1000, the file is 1000.cache in the compresscache folder on
			// external storage.
			if (!outFile.exists())
				ImageCompressor.compressImage(
						activity.pendingFile,
						Environment.getExternalStorageDirectory()
								+ "/data/torvatix/compresscache/"
								+ activity.lastSendTime + ".cache");
			Message msg = new Message();
			msg.what = 0;
			Bundle data = new Bundle();
			data.putString("imagePath",
					Environment.getExternalStorageDirectory()
							+ "/data/torvatix/compresscache/"
							+ activity.lastSendTime + ".cache");
			data.putString("time", activity.lastSendTime + "");
			msg.setData(data);
			data.putBoolean("nofile", false);
			activity.mainHandler.sendMessage(msg);
		} catch (Exception e) {
			// Any exception is printed and reported to the handler as message 8 (no file).
			e.printStackTrace();
			activity.mainHandler.sendEmptyMessage(8);
		}
	}
}
