/*
 * Completion callback for ResumeThread: every onProgress call posts message what 2 to the
 * FinishHandler, ignoring its argument, which relabels the button 安装.
 */
package com.torvatix.android.centrer.download2;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.download.ProgressListener;

final class ResumeFinishCallback implements
		ProgressListener {
	final ResumeThread thread;
	private final Handler handler;

	ResumeFinishCallback(ResumeThread thread, Handler handler) {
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
