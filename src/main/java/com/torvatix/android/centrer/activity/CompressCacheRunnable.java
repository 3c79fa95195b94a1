/*
 * Compresses the activity's temp image into a cache file named after the timestamp, unless that
 * file already exists. It then posts a what=0 message with the cache path and timestamp to the UI
 * handler. A compression failure is only printed, so the message is still sent.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.torvatix.android.centrer.util.ImageCompressor;

import java.io.File;

final class CompressCacheRunnable implements Runnable {
	final LeaveMessageActivity3 activity;
	private final long timestamp;

	CompressCacheRunnable(LeaveMessageActivity3 activity, long timestamp) {
		this.activity = activity;
		this.timestamp = timestamp;
	}

	public final void run() {
		try {
    		if(!new File((new StringBuilder()).append(
    				Environment.getExternalStorageDirectory()).
    				append("/data/torvatix/compresscache/").
    				append(timestamp).
    				append(".cache").toString()).exists()) {
    			ImageCompressor.compressImage(activity.tempFile, new StringBuilder().append(
    					Environment.getExternalStorageDirectory()).
    					append("/data/torvatix/compresscache/").append(timestamp).
    					append(".cache").toString());
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	
    	final Message msg = new Message();
    	msg.what = 0;
    	final Bundle bundle = new Bundle();
    	bundle.putString("imagePath", (new StringBuilder()).append(
    			Environment.getExternalStorageDirectory()).
    			append("/data/torvatix/compresscache/").append(timestamp).
    			append(".cache").toString());
    	bundle.putString("time", (new StringBuilder()).append(timestamp).toString());
    	msg.setData(bundle);
    	// With nofile false, the handler takes its upload branch and starts CacheUploadThread2 for
    	// this timestamp.
    	bundle.putBoolean("nofile", false);
    	activity.uiHandler.sendMessage(msg);
	}
}
