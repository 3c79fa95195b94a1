/*
 * After about one second on its own thread, posts message 2 with the click index and the touched
 * view to the adapter's progressHandler. It skips the post if a quick release on the voice bubble
 * cleared the shared flag in the meantime.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;
import android.view.View;

/**
 * 语音项长按延时处理
 *
 */
final class VoicePressDelayRunnable implements Runnable {

	VoicePressDelayRunnable(VoicePlayTouchListener voiceplaytouchlistener,
			int i, View view) {
		super();
		owner = voiceplaytouchlistener;
		position = i;
		this.view = view;
		waitCount = 0;
	}

	@Override
	public void run() {
		// The loop body runs exactly once because waitCount starts at 0, and an interrupt is only
		// logged.
		while (waitCount <= 0){
			waitCount++;
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (ChatListAdapter.autoPlayEnabled) {
			android.os.Message message = new android.os.Message();
			message.what = 2;
			message.arg1 = position;
			message.obj = view;
			owner.owner.progressHandler.sendMessage(message);
		}
		
	}

	VoicePlayTouchListener owner;
	private final int position;
	int waitCount;
	private final View view;
}
