/*
 * Runs in the background and compresses the photo at the activity's tempPhotoFile into a cache
 * file named after the timestamp. It then tells the UI handler that the image is ready. It works
 * together with SendMessageClickListener2, which posts the same message code earlier with nofile
 * true. This run posts it again with nofile false and the same imagePath and time values.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.centrer.util.ImageCompressor;

// Referenced classes of package com.torvatix.android.centrer.activity:
// SendMessageClickListener2

final class CompressAndSendRunnable implements Runnable {
    final SendMessageClickListener2 owner;
    private final long timestamp;
	
    CompressAndSendRunnable(SendMessageClickListener2 sendmessageclicklistener2, long timestamp1) {
        owner = sendmessageclicklistener2;
        timestamp = timestamp1;
       
    }
	public final void run() {
        try {
            ImageCompressor.compressImage(owner.owner.tempPhotoFile, (new StringBuilder(String.valueOf(android.os.Environment.getExternalStorageDirectory()))).append("/data/torvatix/compresscache/").append(timestamp).append(".cache").toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The message is sent even when compression throws, because the catch only logs the
        // exception.
        Message message = new Message();
        message.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", (new StringBuilder(String.valueOf(android.os.Environment.getExternalStorageDirectory()))).append("/data/torvatix/compresscache/").append(timestamp).append(".cache").toString());
        bundle.putString("time", (new StringBuilder(String.valueOf(timestamp))).toString());
        message.setData(bundle);
        bundle.putBoolean("nofile", false);
        owner.owner.uiHandler.sendMessage(message);
            
    }
}
