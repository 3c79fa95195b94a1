/*
 * Downloads a voice file on a background thread and then notifies the adapter. It adds the
 * AppConfig imei, area and loginState to the url as query parameters and copies the response body
 * into the target file in 1 KB chunks. In the finally block it closes both streams and sends
 * index, position and layout to the adapter's refreshHandler, so the adapter is notified after
 * success and after failure alike.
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

final class VoiceDownloadRunnable implements Runnable {
	final VoiceTouchListener owner;
	
	private final int index;
	private final int position;
	private final LinearLayout layout;
	private final String url;
	private final File file;
	
	VoiceDownloadRunnable(VoiceTouchListener owner, int index, int position,
			LinearLayout layout, String url, File file) {
		this.owner = owner;
		this.index = index;
		this.position = position;
		this.layout = layout;
		this.url = url;
		this.file = file;
	}

	@Override
	public final void run() {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			// The values are appended as they are, without URL encoding, so they must already be
			// valid in a query string.
			String requestUrl = url + "?imei=" + AppConfig.imei + "&area="
					+ AppConfig.area
					+ "&userid=" + AppConfig.loginState;
			URLConnection urlConnection = new URL(requestUrl).openConnection();
			urlConnection.connect();

			inputStream = urlConnection.getInputStream();

			fileOutputStream = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int length = 0;

			if (inputStream != null) {
				// read returns -1 at the end of the stream, and each pass writes only the bytes
				// actually read.
				while ((length = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, length);
				}
			}
		} catch (Exception e) {
			// Failures are logged and the partial or empty file is deleted.
			e.printStackTrace();
			file.delete();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Because this is sent from the finally block, the handler also runs after a failure,
			// when the file has already been deleted.
			Message msg = new Message();
			msg.arg1 = index;
			msg.arg2 = position;
			msg.obj = layout;
			owner.owner.refreshHandler.sendMessage(msg);
		}
	}

}
