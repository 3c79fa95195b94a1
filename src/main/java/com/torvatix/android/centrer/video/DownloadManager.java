/*
 * Keeps one remote URL and one DownloadThread per manager. The expected order is prepare, then
 * parseUrl, then startDownload with the returned cache path. parseUrl stores the URL that
 * startDownload later reads, and startDownload also starts a TaskThread holding this manager.
 */
package com.torvatix.android.centrer.video;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Caches the video of a play URL into the cache directory (cache.mp4) with a DownloadThread, which
 * broadcasts com.torvatix.android.STARTPLAY once the start of the file is there; the player then
 * plays the cached file.
 */
public final class DownloadManager {
	private final Context context;
	private String remoteUrl;
	private DownloadThread download;

	public DownloadManager(Context context) {
		this.context = context;
	}

	/** Stops a download still running and removes the cache file of an earlier playback. */
	public final void prepare() {
		stop();
		// The result of delete is ignored, so a missing cache file is not an error.
		new File(CacheDirectory.getCachePath() + "/cache.mp4").delete();
	}

	/** Returns {path of the cache file, what the player plays}: the player plays the cache file. */
	public final String[] parseUrl(String url) {
		// Both returned entries are the same fixed cache path; the URL itself is only stored for
		// startDownload.
		remoteUrl = url;
		String cachePath = CacheDirectory.getCachePath() + "/cache.mp4";
		return new String[] { cachePath, cachePath };
	}

	public final void startDownload(String cachePath) {
		// remoteUrl is still null here if parseUrl was not called first.
		download = new DownloadThread(context, remoteUrl, cachePath);
		download.startDownload();
		new TaskThread(this).start();
	}

	public final void stop() {
		if (download != null) {
			download.cancel(true);
		}
	}

	/** Logs the bytes received until the download ends. */
	static void monitorTask(DownloadManager manager) {
		// The thread is read once, so a later startDownload does not change which thread this loop
		// watches.
		DownloadThread thread = manager.download;
		// Polls once a second while the thread is alive; an interrupt ends the loop early.
		while (thread.isAlive()) {
			Log.d("DownloadManager", "received " + thread.getDownloadedSize());
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
