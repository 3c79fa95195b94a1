/*
 * Progress listener for DownloadTask.resume; each onProgress call ignores fileSize and sends
 * message 2, which DownloadDoneHandler treats as the download being finished.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.download.ProgressListener;

final class ResumeDownloadCallback implements ProgressListener {
	final ResumeDownloadThread owner;

	ResumeDownloadCallback(final ResumeDownloadThread _this,final Handler handler) {
		this.owner = _this;
		this.handler = handler;
	}

	private final Handler handler;

	@Override
	public final void onProgress(int fileSize) {
		Message msg = new Message();
		msg.what = 2;
		this.handler.sendMessage(msg);
	}
}
