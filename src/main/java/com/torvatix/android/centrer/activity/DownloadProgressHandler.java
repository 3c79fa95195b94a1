/*
 * Updates the listener's progress bar and status text from byte counts: message 0 stores the total
 * length and message 1 carries the bytes received so far.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

final class DownloadProgressHandler extends Handler {
		final DownloadButtonClickListener owner;

		DownloadProgressHandler(final DownloadButtonClickListener _this) {
			this.owner = _this;
		}

		/**
		 * Starts at 1 so a message 1 arriving before message 0 cannot divide by zero.
		 */
		long fileLength = 1;

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				this.fileLength = msg.getData().getLong("filelength");
				this.owner.progressBar.setMax(100);
				break;
			case 1:
				// For example, 512 of 2048 bytes gives 512 * 100 / 2048 = 25%, computed in long
				// before the int cast.
				long currentLength = msg.getData().getLong("currentlength");
				this.owner.progressBar
						.setProgress((int) (currentLength * 100 / this.fileLength));
				this.owner.statusText.setText(" 已下载：" + currentLength * 100
						/ this.fileLength + "%");
				if (currentLength == this.fileLength) {
					this.owner.statusText.setText(" 下载完成：100%");
				}
				break;
			}
		}
	}
