/*
 * Downloads a voice clip on a background thread and hands the saved path back for playback.
 * ProgramClickListener starts it with the list position and target file. run fetches the item's
 * share URL with query parameters appended, copies the body to the file in 1 KB chunks, and in
 * every case posts a message to playHandler.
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

final class AudioDownloadTask2 implements Runnable {
	private final String filePath;
	private final int position;
	/**
	 * Holds the ProgramClickListener that started the task; its own adapter field is where
	 * playHandler is reached.
	 */
	final ProgramClickListener adapter;
	private final ItemInfo2 item;

	AudioDownloadTask2(ProgramClickListener adapter,
			int position, String filePath,
			ItemInfo2 item) {
		this.adapter = adapter;
		this.position = position;
		this.filePath = filePath;
		this.item = item;
	}

	@Override
	public final void run() {
		InputStream is = null;
		try {
			// The imei, area and userid values are read from AppConfig's static fields when run
			// executes, not when the task is built.
			URL url = new URL((new StringBuilder(String.valueOf(item.getShareUrl())))
					.append("?imei=").append(AppConfig.imei)
					.append("&area=").append(AppConfig.area).append("&userid=")
					.append(AppConfig.loginState).toString());
			URLConnection conn = url.openConnection();
			conn.connect();
			is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(new File(filePath));
			byte[] buffer = new byte[1024];
			int len = 0;
			if (is != null) {
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
			}
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Removing the partial file matters because ProgramClickListener plays a cached file
			// only if it exists and is non-empty, so the next click downloads again.
			new File(filePath).delete();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// 下载结束后通知播放
			Message m = new Message();
			// Sent from finally, so playHandler gets arg1 = position and obj = path even after a
			// failed download.
			m.arg1 = position;
			m.obj = filePath;
			adapter.adapter.playHandler.sendMessage(m);
		}
	}
}
