/*
 * Pauses the item's current DownloadTask on a background thread and prints any exception,
 * including one from a null task.
 */
package com.torvatix.android.centrer.download2;

final class PauseThread extends Thread {
	final DownloadItem owner;

	PauseThread(DownloadItem owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			this.owner.downloader.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
