/*
 * Runnable that streams one URL's body into outputFile on whatever thread runs it, replacing any
 * file already at that path.
 */
package com.torvatix.android.centrer.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步下载文件（语音等）到给定路径. A failed download leaves no file behind.
 */
public final class FileDownloadTask implements Runnable {

	private final String url;
	private final File outputFile;

	public FileDownloadTask(String url, File outputFile) {
		this.url = url;
		this.outputFile = outputFile;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(outputFile);
			byte[] buf = new byte[4096];
			// Copies in 4 KiB chunks, so the file is never held in memory as a whole.
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			// This runs for any failure, even before the output was opened, so an older file at
			// that path is removed as well.
			outputFile.delete();
		}
	}
}
