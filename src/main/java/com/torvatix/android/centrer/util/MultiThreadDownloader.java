/*
 * Splits a file of known size into byte ranges and starts one DownloadSegment per range, all
 * writing into the same target file. It then loops, checking the segments until each reports
 * finished. cancel only sets a flag, and the checking loop passes it on to every segment. running
 * is volatile so other threads can read it, and it becomes false when the loop ends or when an
 * exception is caught.
 */
package com.torvatix.android.centrer.util;

import java.io.File;
import java.net.URL;

/**
 * 多线程下载器
 * 
 */
public final class MultiThreadDownloader extends Thread {
	String path;
	/** 线程数，默认为三条 **/
	private int threadCount = 3;
	/** 记录下载状态 **/
	private volatile boolean running = true;
	/** 取消后各下载段停止 **/
	private volatile boolean cancelled;
	/** 待下载文件的url **/
	String url;
	/** 每条线程各自负责的字节数 **/
	private int segmentLength;
	/** 与线程数相除可能有余数 **/
	private int remainder;
	/** 总共下载了多少 **/
	private int totalDownloaded;
	/** 待下载文件的总字节数 **/
	private int fileSize;
	public MultiThreadDownloader(String url, String path, int fileSize) {
		this.url = url;
		// This replaces the field's initial value of 3, so four segments are used.
		this.threadCount = 4;
		this.path = path;
		this.fileSize = fileSize;
	}

	public final boolean isRunning() {
		return running;
	}

	public final void cancel() {
		cancelled = true;
	}

	public final void run() {
		// 接下来开始下载
		DownloadSegment[] segments = new DownloadSegment[threadCount];
		try {
			this.running = true;
			URL url = new URL(this.url);

			// For example, fileSize 10000 with four threads gives segmentLength 2500 and remainder
			// 0.
			segmentLength = fileSize / threadCount;
			remainder = fileSize % threadCount;
			File tempFile = new File(path);
			// The parent directories and the file are created only if the file is absent.
			if (!tempFile.exists()) {
				tempFile.getParentFile().mkdirs();
				tempFile.createNewFile();
			}
			for (int i = 0; i < threadCount; i++) {
				// For 10000 bytes, segment 0 covers 1024..3523. The last segment runs from i *
				// segmentLength up to fileSize (7500..10000), so any remainder goes to it.
				if (i < threadCount - 1) {
					DownloadSegment downseg = new DownloadSegment(url,
							tempFile, i * segmentLength + 1024,
							(i + 1) * segmentLength - 1 + 1024);
					downseg.setName("Thread" + i);
					downseg.start();
					segments[i] = downseg;
				} else {
					DownloadSegment downseg = new DownloadSegment(url,
							tempFile, i * segmentLength, fileSize);
					downseg.setName("Thread" + i);
					downseg.start();
					segments[i] = downseg;
				}
			}

			boolean finished = false;
			while (!finished) {
				// Each pass assumes the download is done, and any unfinished segment clears the
				// flag, so the loop exits only after all segments report finished.
				finished = true;

				for (int j = 0; j < segments.length; j++) {
					totalDownloaded += segments[j].getReceived();
					// Cancellation is passed on during every pass, and each segment stops at its
					// next loop check.
					if (cancelled) segments[j].cancel();

					if (!segments[j].isFinished()) {
						finished = false;
					}
				}
			}

			this.running = false;
		} catch (Exception ex) {
			ex.printStackTrace();
			this.running = false;
		}
	}
}
