/*
 * Downloads a file for VoiceTouchListener2 on a background thread and reports to the adapter's
 * deleteHandler when done. run appends imei, area and userid from AppConfig to the given URL and
 * copies the response into the target file 1 KB at a time. It deletes the file on any failure, and
 * its finally block always posts the two int arguments and the mic layout.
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

  final class FileDownloadTask implements Runnable {

	FileDownloadTask(VoiceTouchListener2 outer, int firstArg, int secondArg,
			LinearLayout llMic, String url, File file) {
		this.outer = outer;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.llMic = llMic;
		this.url = url;
		this.file = file;
	}
	
	public final void run(){
		InputStream inputStream = null;
		URLConnection urlConn;
		FileOutputStream outputStream;
		try
		{
			// A null url becomes the text "null", which has no protocol, so new URL throws and
			// control goes to the delete-and-notify path.
			urlConn = (new URL((new StringBuilder(String.valueOf(url))).append("?imei=").append(AppConfig.imei).append("&area=").append(AppConfig.area)
		.append("&userid=").append(AppConfig.loginState).toString())).openConnection();
			urlConn.connect();
			inputStream = urlConn.getInputStream();
			byte[] buffer;
			outputStream = new FileOutputStream(file);
			buffer = new byte[1024];
			int count;
			// With no stream, the output file is still created and closed, leaving it empty.
			if (inputStream != null){
				while ((count = inputStream.read(buffer)) != -1)
				{
					outputStream.write(buffer, 0, count);
				}
			}
			outputStream.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Removes whatever was written, so no truncated copy is left at the target path.
			file.delete();
		}
		finally{
			if (inputStream != null){
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			// 下载结束后通知界面
			Message downloadMessage = new Message();
			// The message looks the same whether or not the download worked; the receiver has to
			// judge success from the file itself.
			downloadMessage.arg1 = firstArg;
			downloadMessage.arg2 = secondArg;
			downloadMessage.obj = llMic;
			outer.adapter.deleteHandler.sendMessage(downloadMessage);
		}}
	
	private final LinearLayout llMic;
	private final String url;
	private final File file;
	private final int firstArg;
	private final int secondArg;
	final VoiceTouchListener2 outer;
}
