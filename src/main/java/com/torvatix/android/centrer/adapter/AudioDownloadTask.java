/*
 * Downloads a remote voice clip to a local file on a background thread, then always posts the list
 * position and file path to the adapter's deleteHandler, whether the download worked or not.
 * MessageItemClickListener creates it when the cached copy is missing or empty, and starts it on a
 * new Thread. The owner field is the only route back to the adapter.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;

import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

// 语音文件下载任务 - 下载未缓存的语音文件，结束后通知适配器
final class AudioDownloadTask implements Runnable {
    /**
     * The click listener that started this task; it is used only to reach adapter.deleteHandler
     * when the task finishes.
     */
    final MessageItemClickListener owner;
    private final String filePath;
    private final ItemInfo2 item;
    private final int position;

    AudioDownloadTask(MessageItemClickListener listener, int pos, String path, ItemInfo2 itemInfo) {
        this.owner = listener;
        this.position = pos;
        this.filePath = path;
        this.item = itemInfo;
    }

    @Override
    public final void run() {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean failed = false;
        try {
            URL url = new URL(this.item.getShareUrl() + ("?imei=" + AppConfig.imei + "&area=" + AppConfig.area + "&userid=" + AppConfig.loginState));
            URLConnection connection = url.openConnection();
            connection.connect();
            inputStream = connection.getInputStream();
            fileOutputStream = new FileOutputStream(new File(this.filePath));
            byte[] buffer = new byte[1024];
            if (inputStream != null) {
                while (true) {
                    int read = inputStream.read(buffer);
                    // Returning at the end of the stream still runs the finally block, so both
                    // streams are closed and the handler message is still sent.
                    if (read == -1) {
                        return;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception sets failed, so only then is the partly written file deleted; a
            // normal end or a null stream keeps the file.
            failed = true;
            return;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (failed) {
                new File(this.filePath).delete();
            }
            // The message is posted on every path, including failure, with the position in arg1
            // and the path in obj; whether the file still exists is what tells the two outcomes
            // apart.
            Message message = new Message();
            message.arg1 = this.position;
            message.obj = this.filePath;
            this.owner.adapter.deleteHandler.sendMessage(message);
        }
    }
}
