/*
 * Background thread that starts a download for the owner's game, reporting progress to the owner's
 * progressHandler and completion through the given handler.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;

import com.torvatix.android.centrer.download.DownloadTask;

/**
	 * 进行下载的线程
	 */
	final class DownloadThread extends Thread {
		final DownloadButtonClickListener owner;

		DownloadThread(final DownloadButtonClickListener _this, final Handler handler) {
			this.owner = _this;
			this.handler = handler;
		}

		private final Handler handler;

		@Override
		public final void run() {
			try {
				// The task is created once and kept on the owner, so resume and pause reuse it.
				if (this.owner.downloader == null) {
					this.owner.downloader = new DownloadTask(this.owner.game.getId(), this.owner.game.getTitle(), this.owner.game.getDownUrl(),
							this.owner.progressHandler, this.owner.context);
				}
				this.owner.downloader.download(new DownloadCallback(this,
						this.handler));
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}
