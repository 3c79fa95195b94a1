/*
 * Runs on its own thread after an image press and waits about one second. It then posts message 1,
 * carrying the row index and the pressed view, to the chat adapter's progressHandler, unless the
 * touch listener cleared the shared flag in the meantime.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;
import android.view.View;

/**
 * 长按事件处理
 * 
 */
final class ImagePressDelayRunnable implements Runnable {

	ImagePressDelayRunnable(ImageClickTouchListener imageclicktouchListener,
			int i, View view) {
		super();
		owner = imageclicktouchListener;
		index = i;
		this.view = view;
		waitCount = 0;
	}

	@Override
	public void run() {
		// The loop body runs exactly once because waitCount starts at 0. An interrupt is only
		// logged, and the flag check below still runs.
		while (waitCount <= 0) {
			waitCount++;
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (ChatListAdapter.autoPlayEnabled) {
			Message message = new Message();
			message.what = 1;
			message.arg1 = index;
			message.obj = view;
			owner.owner.progressHandler.sendMessage(message);
		}
	}

	ImageClickTouchListener owner;
	private final int index;
	int waitCount;
	private final View view;
}
