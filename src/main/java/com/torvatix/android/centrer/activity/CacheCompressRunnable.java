/*
 * Compresses the activity's current photoFile into a cache file under the compresscache folder on
 * external storage, named after the timestamp passed in at construction.
 */
package com.torvatix.android.centrer.activity;

import android.os.Environment;

import com.torvatix.android.centrer.util.ImageCompressor;

final class CacheCompressRunnable implements Runnable {
    final CCTVNewsActivity activity;
    private final long timestamp;

    CacheCompressRunnable(CCTVNewsActivity activity1, long timestamp1) {
        activity = activity1;
        timestamp = timestamp1;
    }

    @Override
    public final void run() {
        // The target path is built when run() executes, so a timestamp of 42 gives <external
        // storage>/data/torvatix/compresscache/42.cache; photoFile is read at that moment, not
        // when the runnable was created.
        ImageCompressor.compressImage(activity.photoFile, (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/data/torvatix/compresscache/").append(timestamp).append(".cache").toString());
    }
}
