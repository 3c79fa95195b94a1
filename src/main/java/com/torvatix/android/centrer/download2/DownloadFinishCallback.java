/*
 * Completion callback for DownloadThread: when DownloadTask reports back, it posts message what 2
 * to the FinishHandler, which switches the row's button to 安装.
 */
package com.torvatix.android.centrer.download2;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.download.ProgressListener;

final class DownloadFinishCallback implements
		ProgressListener {
	final DownloadThread thread;
	private final Handler handler;

	DownloadFinishCallback(DownloadThread thread, Handler handler) {
		this.thread = thread;
		this.handler = handler;
	}

	@Override
	public final void onProgress(int progresMsgType) {
		Message message = new Message();
		message.what = 2;
		handler.sendMessage(message);
	}
}
