/*
 * Downloads one voice clip on a background thread into the adapter's currentFile, then posts a
 * message to the adapter's handler so that playback runs on the handler's thread.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;

import com.torvatix.android.core.config.AppConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class VoiceDownloadTask implements Runnable {

    final VoiceClickListener parent;
    private final String url;
    private final int index;
    private final int position;
    private final VoiceViewHolder holder;

    VoiceDownloadTask(VoiceClickListener parent, int index, int position, VoiceViewHolder holder, String url) {
        this.parent = parent;
        this.index = index;
        this.position = position;
        this.holder = holder;
        this.url = url;
    }

    @Override
    public final void run() {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // The address gets imei, area and userid query parameters taken from AppConfig.
            URL urlObj = new URL(this.url + "?imei=" + AppConfig.imei + "&area=" + AppConfig.area + "&userid=" + AppConfig.loginState);
            URLConnection connection = urlObj.openConnection();
            connection.connect();
            inputStream = connection.getInputStream();
            // currentFile is read from the adapter when the task runs, so the target is whatever
            // file the latest tap set.
            outputStream = new FileOutputStream(parent.owner.currentFile);
            byte[] buffer = new byte[1024];
            if (inputStream != null) {
                int len;
                // read returns -1 at end of stream; each chunk of up to 1024 bytes is written with
                // its actual length.
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the partial file is deleted, so the next tap finds no file and
            // downloads it again instead of playing a truncated clip.
            parent.owner.currentFile.delete();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Playback of the downloaded file runs on the adapter's handler.
            Message message = new Message();
            // Sent from the finally block, so the handler also runs after a failed download; arg1
            // carries index, which PlaybackHandler does not read.
            message.arg1 = index;
            message.arg2 = position;
            message.obj = holder;
            parent.owner.handler.sendMessage(message);
        }
    }
}
