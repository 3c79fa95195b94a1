/*
 * Downloads a voice clip into the given file on a background thread. It then always posts a
 * message with the click index, position and layout to the adapter's playHandler, the same message
 * VoicePlayTouchListener sends for an already cached clip.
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

final class VoiceDownloadRunnable2 implements Runnable {

	VoiceDownloadRunnable2(VoicePlayTouchListener voiceplaytouchlistener,
			int i, int j, LinearLayout layout, String url, File file) {
		super();
		owner = voiceplaytouchlistener;
		clickindex = i;
		position = j;
		this.layout = layout;
		this.url = url;
		this.file = file;
	}

	@Override
	public void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// The query is built by plain concatenation, so the base URL is expected to carry no
			// query of its own; "u" becomes "u?imei=…&area=…&userid=…", with loginState as the
			// userid.
			URL url1 = new URL(this.url + "?imei="+AppConfig.imei+"&area="+AppConfig.area+"&userid="+AppConfig.loginState);
			URLConnection urlConn = url1.openConnection();
			urlConn.connect();
			is = urlConn.getInputStream();
			fos = new FileOutputStream(file);
			// Copies the stream 1024 bytes at a time until read returns -1.
			byte[] buffer = new byte[1024];
			if (null != is) {
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
			}
		} catch (Exception e) {
			// Any failure is only logged, and the file may then be left empty or partial.
			e.printStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The message is sent from finally, so playHandler runs after failures as well as
			// successes. arg1 is the click index, arg2 the position, and what stays at 0.
			android.os.Message message = new android.os.Message();
			message.arg1 = clickindex;
			message.arg2 = position;
			message.obj = layout;
			owner.owner.playHandler.sendMessage(message);
		}
	}

	VoicePlayTouchListener owner;
	private final int clickindex;
	private final int position;
	private final LinearLayout layout;
	private final String url;
	private final File file;
}
