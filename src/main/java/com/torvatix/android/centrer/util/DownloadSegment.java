/*
 * Downloads one byte range of a URL on its own thread by sending an HTTP Range header and writing
 * the returned bytes into a shared file at the range's own offset. The caller builds it with start
 * and end, starts it, and then polls isFinished and getReceived from another thread. cancel sets a
 * volatile flag that is checked before each read.
 */
package com.torvatix.android.centrer.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载段处理
 * 
 */
public final class DownloadSegment extends Thread {
	/** 下载的url **/
	private URL url;
	/** 下载到那个文件中 **/
	private File file;
	/** 下载起始点 **/
	private int start;
	/** 下载的偏移量 **/
	private int position;
	/** 下载结束点 **/
	private int end;
	/** 是否线程已经下载完毕了 **/
	private volatile boolean finished = false;
	/** 是否已取消 **/
	private volatile boolean cancelled = false;
	/** 下载了多少 **/
	private int received = 0;

	public DownloadSegment(URL url, File file, int start, int end) {
		this.url = url;
		this.file = file;
		this.start = start;
		this.position = start;
		this.end = end;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void cancel() {
		cancelled = true;
	}

	public final int getReceived() {
		return received;
	}

	public final void run() {
		BufferedInputStream in = null;
		RandomAccessFile raf = null;
		byte[] buf = new byte[1024];
		URLConnection con = null;
		try {
			con = url.openConnection();
			con.setAllowUserInteraction(true);
			// HTTP byte ranges include both ends, so "bytes=start-end" asks for end - start + 1
			// bytes.
			con.setRequestProperty("Range", "bytes=" + start + "-" + end);
			raf = new RandomAccessFile(file, "rw");
			// Writing from offset start lets several segments fill one file, each at its own
			// offset.
			raf.seek(this.start);

			in = new BufferedInputStream(con.getInputStream());
			// The loop stops when position reaches end, when the segment is cancelled, or when the
			// stream ends early.
			while (position < end && !cancelled) {
				int len = in.read(buf, 0, 1024);
				if (len == -1) {
					break;
				}
				raf.write(buf, 0, len);
				position += len;
				// Counts bytes only up to end. For example, with start 0 and end 1000, one
				// 1024-byte read gives position 1024, so received grows by 1024 - 24 + 1 = 1001.
				if (position > end) {
					received += (len - (position - end) + 1);
				} else {
					received += len;
				}
			}
			// This is also set after cancellation or an early end of stream. After an IOException
			// it stays false.
			this.finished = true;
			in.close();
			raf.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
