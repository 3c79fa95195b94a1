/*
 * Downloads a voice clip for MediaClickListener on a background thread. It fetches the entity's
 * share url, with AppConfig identity parameters appended, into localPath. On any failure it
 * deletes the file at that path. In every case it then tells the adapter's refreshHandler, with
 * the list index in arg1 and the path in obj, whether or not the file is usable. arg2 is left
 * unset.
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

final class AudioDownloadTask3 implements Runnable {
    
    private final int index;
    
    private final String localPath;
    
    private final ItemInfo2 entity;
    
    final MediaClickListener owner;
    
    /**
     * 构造函数
     * 
     * @param owner
     * @param index
     * @param localPath
     * @param entity
     */
    AudioDownloadTask3(MediaClickListener owner, int index, String localPath, ItemInfo2 entity) {
        this.owner = owner;
        this.index = index;
        this.localPath = localPath;
        this.entity = entity;
    }
    
    /**
     * 线程体
     */
    public void run() {
        InputStream inputStream = null;
        try{
            // The query string always begins with "?", so the share url is expected to carry no
            // query of its own.
            URL shareUrl = new URL(this.entity.getShareUrl() 
                    + "?imei=" + AppConfig.imei 
                    + "&area=" + AppConfig.area 
                    + "&userid=" + AppConfig.loginState);
            URLConnection shareConn = shareUrl.openConnection();
            shareConn.connect();
            inputStream = shareConn.getInputStream();
            // The file is opened only after the connection and its input stream exist, so a
            // connect failure creates no new file.
            FileOutputStream outputStream = new FileOutputStream(new File(this.localPath));
            
            byte[] buffer = new byte[1024];
            int readed = 0;
            
            if (inputStream != null) {
                while ((readed = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readed);
                }
            }
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting here makes MediaClickListener's exists-and-length check fail on the next
            // tap, which starts a fresh download. If the file was never created, delete simply
            // returns false.
            new File(this.localPath).delete();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            // In finally, so the refresh always happens once per task, success or not.
            Message args = new Message();
            args.arg1 = this.index;
            args.obj = this.localPath;
            this.owner.owner.refreshHandler.sendMessage(args);
        }
    }
}
