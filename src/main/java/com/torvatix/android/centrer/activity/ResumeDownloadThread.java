/*
 * Background thread that continues the owner's download, creating the shared DownloadTask first if
 * no earlier download in this listener made one.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;

import com.torvatix.android.centrer.download.DownloadTask;

/**
	 * 进行下载继续的线程
	 * 
	 */
	final class ResumeDownloadThread extends Thread {
		final DownloadButtonClickListener owner;

		ResumeDownloadThread(final DownloadButtonClickListener _this, final Handler handler) {
			this.owner = _this;
			this.handler = handler;
		}

		private final Handler handler;

		@Override
		public final void run() {
			try {
				if (this.owner.downloader == null) {
					this.owner.downloader = new DownloadTask(this.owner.game.getId(), this.owner.game.getTitle(), this.owner.game.getDownUrl(),
							this.owner.progressHandler, this.owner.context);
				}
				// Completion reaches the given handler through ResumeDownloadCallback; exceptions
				// are printed and swallowed.
				this.owner.downloader.resume(new ResumeDownloadCallback(this,this.handler));
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}
