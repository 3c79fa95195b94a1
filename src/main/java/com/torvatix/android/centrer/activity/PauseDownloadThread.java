/*
 * Thread that pauses the owner's shared download task off the UI thread; exceptions are printed
 * and swallowed.
 */
package com.torvatix.android.centrer.activity;

final class PauseDownloadThread extends Thread {
		final DownloadButtonClickListener owner;

		PauseDownloadThread(final DownloadButtonClickListener _this) {
			this.owner = _this;
		}

		@Override
		public final void run() {
			try {
				this.owner.downloader.pause();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}
