/*
 * download blocks its caller for the whole transfer. It reads the content length, reports it, and
 * presizes the target file so that each of three threads can write its own slice through
 * RandomAccessFile. Each thread starts at its block start plus the bytes its table row records and
 * asks for that range. After every buffer it updates the shared done array, the row and the
 * handler. After the joins, download rethrows a thread failure and calls the listener only on a
 * complete, unstopped transfer.
 */
package com.torvatix.android.centrer.download;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

/**
 * Downloads one game's apk to <ext>/data/torvatix/apks/<title>.apk with three threads. Each thread's
 * length is kept in DownloadDao's table (by url and thread id), so a paused task resumes where it
 * stopped. The row's handler gets what 0 with "filelength" and what 1 with "currentlength"; the
 * listener is called once the whole file is in. The dao opens and closes its one database on every call,
 * so the threads take turns with it.
 */
public final class DownloadTask {
	private static final int THREADS = 3;
	private final int gameId;
	private final String title;
	private final String url;
	private final Handler handler;
	private final DownloadDao dao;
	/**
	 * Set from any thread by pause or stop and cleared by each download call; volatile so the
	 * fetch loops see it before their next read.
	 */
	public volatile boolean stopped;
	/**
	 * Written by whichever fetch thread fails, and read by download after the joins, which make
	 * the write visible.
	 */
	private volatile Exception failure;

	public DownloadTask(int gameId, String title, String url, Handler handler, Context context) {
		this.gameId = gameId;
		this.title = title;
		this.url = url;
		this.handler = handler;
		this.dao = new DownloadDao(context);
	}

	/**
	 * Does network I/O and joins threads, so it cannot run on the UI thread.
	 */
	public final void download(ProgressListener listener) throws Exception {
		stopped = false;
		failure = null;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		final long length = conn.getContentLength();
		conn.disconnect();
		Bundle data = new Bundle();
		data.putLong("filelength", length);
		send(0, data);
		File dir = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/apks");
		dir.mkdirs();
		final File file = new File(dir, title + ".apk");
		RandomAccessFile out = new RandomAccessFile(file, "rw");
		// Sizing the file first lets every thread seek to its own offset and write there in any
		// order.
		out.setLength(length);
		out.close();
		// Ceiling division, so the three blocks always cover the whole file, e.g. length 10 gives
		// block 4.
		final long block = (length + THREADS - 1) / THREADS;
		final long[] done = new long[THREADS];
		Thread[] threads = new Thread[THREADS];
		for (int i = 0; i < THREADS; i++) {
			// The fetch threads started in earlier iterations already use the dao, so each call
			// here is serialized on it.
			synchronized (dao) {
				DownloadInfo info = dao.queryDownloadInfo(url, i);
				if (info == null) {
					// A new row starts at 0; an existing row supplies the resume offset in
					// done[i].
					dao.insertDownloadInfo(gameId, url, i, 0);
				} else {
					done[i] = info.getDownloadLength();
				}
			}
			final int id = i;
			threads[i] = new Thread() {
				public void run() {
					// The start skips bytes already recorded and the end is clamped to the file,
					// e.g. with length 10 and block 4 thread 2 gets 8 to 9, or 9 to 9 if its row
					// holds 1.
					fetch(file, id, id * block + done[id], Math.min(length, (id + 1) * block) - 1, done);
				}
			};
			threads[i].start();
		}
		// Threads whose range was already complete return at once, so the join finishes quickly
		// for them.
		for (Thread t : threads) {
			t.join();
		}
		// If more than one thread failed, only the last stored exception is thrown.
		if (failure != null) {
			throw failure;
		}
		long total = 0;
		for (long d : done) {
			total += d;
		}
		// The total counts resumed and new bytes, e.g. 4 + 4 + 2 = 10 for length 10; a stopped or
		// short transfer returns without calling the listener.
		if (!stopped && total >= length) {
			new ProgressForwarder(this, listener).onProgress((int) length);
		}
	}

	private void fetch(File file, int id, long from, long to, long[] done) {
		// from > to means the range was already complete, e.g. all 4 bytes of a block recorded, so
		// no request is made.
		if (from > to) {
			return;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// HTTP byte ranges include both ends, which matches the inclusive to computed in
			// download.
			conn.setRequestProperty("Range", "bytes=" + from + "-" + to);
			InputStream in = conn.getInputStream();
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			out.seek(from);
			byte[] buffer = new byte[8192];
			int n;
			// stopped is checked before each read, so a pause takes effect after at most one more
			// buffer.
			while (!stopped && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				long current;
				// The increment and the sum share one lock, so the total reported on one thread
				// never mixes half-updated counts.
				synchronized (done) {
					done[id] += n;
					current = 0;
					for (long d : done) {
						current += d;
					}
				}
				synchronized (dao) {
					// Stored after every buffer, so a resume repeats at most the last buffer's
					// worth of bytes.
					dao.updateDownloadLength(url, id, (int) done[id]);
				}
				Bundle data = new Bundle();
				data.putLong("currentlength", current);
				// what 1 carries the total of all threads, not this thread's share.
				send(1, data);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Kept for download to rethrow after the joins; the failed range is not retried here.
			failure = e;
		}
	}

	private void send(int what, Bundle data) {
		Message msg = handler.obtainMessage(what);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * resume and start make the same call; the table rows alone decide whether earlier progress is
	 * reused.
	 */
	public final void resume(ProgressListener listener) throws Exception {
		download(listener);
	}

	public final void start(ProgressListener listener) throws Exception {
		download(listener);
	}

	/**
	 * pause and stop both only set the flag and leave the rows, so a later start picks up from
	 * them.
	 */
	public final void pause() {
		stopped = true;
	}

	public final void stop() {
		stopped = true;
	}
}
