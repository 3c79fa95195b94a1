/*
 * Downloads one voice clip over HTTP into a given local file on a background thread.
 * VoiceTouchListener3 creates it with the row position, the sub-item index and the row layout. All
 * three come back unchanged in the message to the adapter's loadHandler, so the handler can find
 * the row again. That message is sent from finally, so it arrives whether or not the download
 * worked. On failure the partial file is deleted, so the next tap sees it as missing and downloads
 * again.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;
import android.widget.LinearLayout;

import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class AmrDownloadTask implements Runnable {
    
    private final int position;
    
    private final int extra;
    
    private final LinearLayout layout;
    
    private final File file;
    
    private final String url;
    
    final VoiceTouchListener3 owner;
    
    /**
     * 构造函数
     * 
     * @param owner
     * @param position
     * @param extra
     * @param layout
     * @param url
     * @param file
     */
    AmrDownloadTask(VoiceTouchListener3 owner, int position, int extra, LinearLayout layout, String url, File file) {
        this.owner = owner;
        this.position = position;
        this.extra = extra;
        this.layout = layout;
        this.url = url;
        this.file = file;
    }
    
    /**
     * 线程体
     */
    public void run() {
        InputStream inputStream = null;
        try{
            // AppConfig's imei, area and loginState are appended as a query string that always
            // starts with "?".
            URL shareUrl = new URL(this.url + "?imei=" + AppConfig.imei + "&area=" + AppConfig.area + "&userid=" + AppConfig.loginState);
            URLConnection shareConn = shareUrl.openConnection();
            shareConn.connect();
            inputStream = shareConn.getInputStream();
            FileOutputStream outputStream = new FileOutputStream(this.file);
            
            byte[] buffer = new byte[1024];
            int readed = 0;
            
            if (inputStream != null) {
                // Copies in 1 KB chunks until read returns -1. Each write uses only the count just
                // read, so a final chunk of 300 bytes writes 300 bytes, not 1024.
                while ((readed = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readed);
                }
            }
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes whatever was written, so the exists-and-non-empty check in
            // VoiceTouchListener3 will not take a partial file as cached.
            this.file.delete();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            // Sent even after an exception. arg1 is the row position, arg2 the sub-item index and
            // obj the row layout, the same fields VoiceTouchListener3 posts when the file is
            // already cached.
            Message args = new Message();
            args.arg1 = this.position;
            args.arg2 = this.extra;
            args.obj = this.layout;
            this.owner.owner.loadHandler.sendMessage(args);
        }
    }
}
