/*
 * Main-thread handler for DownloadTask progress: what 0 stores the total length, and what 1 turns
 * the current length into a percentage for the bar and status text.
 */
package com.torvatix.android.centrer.download2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final DownloadItem owner;
	/**
	 * Starts at 1 so a what 1 message arriving before what 0 does not divide by zero.
	 */
	long fileLength = 1L;

	ProgressHandler(DownloadItem owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			Bundle bundle = message.getData();
			this.fileLength = bundle.getLong("filelength");
			this.owner.progressBar.setMax(100);
			break;
		case 1:
			try {
				long currentLength = message.getData().getLong("currentlength");
				// Multiplying as long avoids int overflow on large files; for example, 512 of 2048
				// bytes gives 51200 / 2048 = 25, which shows " 已下载：25%".
				this.owner.progressBar
						.setProgress((int) (currentLength * 100L / fileLength));
				this.owner.statusText.setText(" 已下载："
						+ (currentLength * 100L) / fileLength + "%");
				if (currentLength == fileLength) {
					this.owner.statusText.setText(" 下载完成：100%");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
