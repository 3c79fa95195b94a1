/*
 * Waits about one second on its own thread after a press from LongPressTouchListener2. If the
 * shared flag is still set, it then posts message 0, carrying the row position and view, to the
 * adapter's progressHandler.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;
import android.view.View;

final class PressDelayRunnable implements Runnable {

	PressDelayRunnable(LongPressTouchListener2 longpresstouchlistener2,
			int position, View view) {
		super();
		owner = longpresstouchlistener2;
		this.position = position;
		this.view = view;
		waitCount = 0;
	}

	@Override
	public void run() {
		// The loop body runs exactly once because waitCount starts at 0. An interrupt is only
		// logged and does not cancel the post.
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
			message.what = 0;
			message.arg1 = position;
			message.obj = view;
			owner.owner.progressHandler.sendMessage(message);
		}
	}

	LongPressTouchListener2 owner;
	private final int position;
	int waitCount;
	private final View view;
}
