/*
 * Background thread for a fresh download. It builds a new DownloadTask from the game's id, title
 * and URL and stores it in owner.downloader, so PauseThread and ResumeThread can reach it.
 * Progress goes to owner.handler, and completion goes through DownloadFinishCallback to the given
 * handler.
 */
package com.torvatix.android.centrer.download2;

import android.os.Handler;

import com.torvatix.android.centrer.download.DownloadTask;

final class DownloadThread extends Thread {
	final DownloadItem owner;
	private final Handler handler;

	DownloadThread(DownloadItem owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			owner.downloader = new DownloadTask(
					owner.appInfo.getId(), owner.appInfo.getTitle(), owner.appInfo.getDownUrl(),
					owner.handler, owner.context);
			owner.downloader.download(new DownloadFinishCallback(this, handler));
		} catch (Exception e) {
			// Any failure, including one from building the task, is only printed; the button keeps
			// 暂停.
			e.printStackTrace();
		}
	}
}
