/*
 * Downloads the update package for UpdateService on a worker thread, streaming it into
 * ApkFiles.apkFile and redrawing the progress notification as it goes. The outcome is written into
 * the service's shared updateMessage.what and handed to the handler: 1 means bytes were saved, 2
 * means not enough space and 0 means failure.
 */
package com.torvatix.android.centrer.service;

import android.os.Environment;
import android.os.Handler;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.ApkFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.StatFs;

final class UpdateDownloadTask implements Runnable {
	final UpdateService service;
	private final Handler handler;

	private static long download(UpdateService service, String url,
			String filename) throws Exception {

		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// Returns -1 when the server sends no length, in which case the space check below always
		// passes.
		int filesize = conn.getContentLength();
		int respCode = conn.getResponseCode();
		if (respCode == 404) {
			throw new Exception("fail!");
		}
		File storageDir = Environment.getExternalStorageDirectory();
		File f = storageDir;
		StatFs statFs = new StatFs(f.getPath());
		long blockSize = statFs.getBlockSize();
		long blockNum = statFs.getAvailableBlocks();
		// For example, a 4096-byte block size with 1000 free blocks allows files under 4,096,000
		// bytes; anything larger sets code 2 and returns 0.
		if (filesize >= blockSize * blockNum) {
			service.updateMessage.what = 2;
			return 0l;
		}
		InputStream is = conn.getInputStream();
		OutputStream os = new FileOutputStream(filename, false);
		long totalReaded = 0;
		int percent = 0;
		byte b[] = new byte[1024];
		int readed = 0;
		while ((readed = is.read(b)) != -1) {
			os.write(b, 0, readed);
			totalReaded += readed;
			// 每增加5%刷新一次通知栏进度
			if (percent == 0 || (totalReaded * 100 / filesize - 5) >= percent) {
				percent += 5;
				service.remoteViews.setTextViewText(R.id.update_pesent, percent
						+ "%");
				service.remoteViews.setProgressBar(R.id.update_proess, 100,
						percent, false);
				service.notificationManager.notify(service.notificationId,
						service.notification);
			}
		}

		if (conn != null) {
			conn.disconnect();
		}
		is.close();
		os.close();
		return totalReaded;
	}

	UpdateDownloadTask(UpdateService updateService, Handler updateHandler) {
		service = updateService;
		handler = updateHandler;

	}

	@Override
	public void run() {
		try {
			long totalReaded = download(service, service.appUrl,
					ApkFiles.apkFile.toString());
			// A zero return leaves what unchanged, so a code 2 set by the space check reaches the
			// handler.
			if (totalReaded > 0) {
				service.updateMessage.what = 1;
			}
			handler.sendMessage(service.updateMessage);
		} catch (Exception e) {

			e.printStackTrace();
			// Covers the 404 case, other HTTP errors raised by getInputStream, and any I/O
			// failure.
			service.updateMessage.what = 0;
			handler.sendMessage(service.updateMessage);
		}
	}
}
