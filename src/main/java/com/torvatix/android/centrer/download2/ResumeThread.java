/*
 * Background thread for 继续. It reuses the item's existing DownloadTask and calls resume on it,
 * with ResumeFinishCallback reporting completion to the given handler.
 */
package com.torvatix.android.centrer.download2;

import android.os.Handler;

import com.torvatix.android.centrer.download.DownloadTask;

final class ResumeThread extends Thread {
	final DownloadItem owner;
	private final Handler handler;

	ResumeThread(DownloadItem owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			// With no task yet, it builds one with the same arguments DownloadThread uses, so
			// resume can still run.
			if (owner.downloader == null) {
				owner.downloader = new DownloadTask(
						owner.appInfo.getId(), owner.appInfo.getTitle(), owner.appInfo.getDownUrl(),
						owner.handler, owner.context);
			}
			owner.downloader.resume(new ResumeFinishCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
