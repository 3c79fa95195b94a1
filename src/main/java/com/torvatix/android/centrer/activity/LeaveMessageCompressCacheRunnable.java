/*
 * Runnable that compresses the activity's tempFile with ImageCompressor into a cache file under
 * the external storage compresscache folder. The file's name comes from a timestamp fixed when the
 * runnable is built.
 */
package com.torvatix.android.centrer.activity;

import android.os.Environment;

import com.torvatix.android.centrer.util.ImageCompressor;

final class LeaveMessageCompressCacheRunnable implements
        Runnable
{
    LeaveMessageCompressCacheRunnable(final LeaveMessageActivity3 activity,
            long timestamp)
    {
        this.activity = activity;
        // The timestamp names the output, so two runnables built with the same value write the
        // same file.
        this.timestamp = timestamp;
    }

    public final void run()
    {
        // imageFile is read when this runs, not when it is built. With timestamp 12345 the output
        // is ".../data/torvatix/compresscache/12345.cache".
        ImageCompressor.compressImage(this.activity.tempFile,
                new StringBuilder()
                        .append(Environment.getExternalStorageDirectory())
                        .append("/data/torvatix/compresscache/")
                        .append(this.timestamp).append(".cache").toString());
    }

    final LeaveMessageActivity3 activity;
    private final long timestamp;
}
