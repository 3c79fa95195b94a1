/*
 * Compresses the room's temporary image into a cache file named after room.lastTime on external
 * storage, then posts a what 0 message with the file path and time to room.uiHandler. The file is
 * made only once per lastTime, so a later run with the same time reuses it.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.torvatix.android.centrer.util.ImageCompressor;

import java.io.File;

final class CacheImageRunnable implements Runnable {
    final ActivityMultiRoom room;

    CacheImageRunnable(ActivityMultiRoom activity) {
        room = activity;
    }

    @Override
    public final void run() {
        try {
            if (!new File(Environment.getExternalStorageDirectory()+"/data/torvatix/compresscache/"+(room).lastTime+".cache").exists()) {
                ImageCompressor.compressImage((room).tempImageFile, Environment.getExternalStorageDirectory()+"/data/torvatix/compresscache/"+(room).lastTime+".cache");
            }
            Message m = new Message();
            m.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString("imagePath", Environment.getExternalStorageDirectory()+"/data/torvatix/compresscache/"+(room).lastTime+".cache");
            bundle.putString("time", (new StringBuilder(String.valueOf((room).lastTime))).toString());
            m.setData(bundle);
            // A missing key also reads as false, so the receiver treats this message as an upload
            // request either way.
            bundle.putBoolean("nofile", false);
            (room).uiHandler.sendMessage(m);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
