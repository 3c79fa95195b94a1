/*
 * Runnable that downloads an item's share URL into a local file. It then reports the row index and
 * the file path to the download handler reached through ItemActionClickListener. The request
 * appends imei, area and userid query parameters taken from AppConfig. Any exception deletes the
 * file at path, and the report is sent from the finally block.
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

final class DownloadTask implements Runnable{
	
	final ItemActionClickListener owner;
	private final String path;
	private final ItemInfo2 item;
	private final int index;
	
	DownloadTask(final ItemActionClickListener owner, final int index, final String path, final ItemInfo2 item){
		this.owner = owner;
		this.index = index;
		this.path = path;
		this.item = item;
	}
	
	@Override
	public final void run(){
		InputStream is = null;
		try{
			final URL u = 
					new URL(item.getShareUrl() + "?imei=" + AppConfig.imei + "&area=" + AppConfig.area + "&userid=" + AppConfig.loginState);
			final URLConnection urlConnection = u.openConnection();
			urlConnection.connect();
			is = urlConnection.getInputStream();
			final FileOutputStream fos = new FileOutputStream(
					new File(path));
			
			// Copies the stream in 1024-byte chunks until read returns -1 at the end of the
			// stream.
			final byte[] buf = new byte[1024];
			int len = 0;
			while (is != null && (len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.close();
		}catch(final Exception e){
			e.printStackTrace();
			// Deleting here keeps a partly written file from being left at path.
			new File(path).delete();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// The result is reported even when the download failed
			final Message msg = new Message();
			msg.arg1 = index;
			msg.obj = path;
			owner.owner.downloadHandler.sendMessage(msg);
		}
	}
}
