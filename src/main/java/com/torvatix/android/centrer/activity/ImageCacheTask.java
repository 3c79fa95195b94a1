/*
 * Background job that ensures a compressed copy of the activity's photoFile exists under
 * compresscache, named by the given time. It then posts what 0 to the activity's mainHandler with
 * the cache path, the time as text and nofile false. These are the keys MessageHandler's case 0
 * reads to start an upload.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.torvatix.android.centrer.util.ImageCompressor;

import java.io.File;

final class ImageCacheTask implements Runnable {
    private final long time;
    final CCTVNewsActivity activity;

    ImageCacheTask(CCTVNewsActivity cctvNewsActivity, long time) {
        this.activity = cctvNewsActivity;
        this.time = time;
    }

    @Override
    public final void run() {
        try {
            File imageCacheFile = new File(Environment.getExternalStorageDirectory() + "/data/newsclient/compresscache/" + this.time + ".cache");
            // Compression runs only when the cache file is missing, so a repeat for the same time
            // reuses it; failures are printed and the message is still sent.
            if (!imageCacheFile.exists()) {
                ImageCompressor.compressImage(this.activity.photoFile, Environment.getExternalStorageDirectory() + "/data/newsclient/compresscache/" + this.time + ".cache");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Message message = new Message();
        message.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", Environment.getExternalStorageDirectory() + "/data/newsclient/compresscache/" + this.time + ".cache");
        bundle.putString("time", new StringBuilder(String.valueOf(this.time)).toString());
        message.setData(bundle);
        bundle.putBoolean("nofile", false);
        this.activity.mainHandler.sendMessage(message);
    }
}
