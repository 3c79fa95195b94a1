/*
 * Runs on its own thread after each touch-down on an image. It sleeps about one second and then,
 * only if the static MessageAdapter.autoPlay flag is still set, posts a what=1 message to the
 * adapter's clickHandler.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;
import android.view.View;

final class ImageLongPressRunnable implements Runnable {
	final ImageTouchListener owner;
	
	private final int position;
	private final View view;
	int count;
	
	ImageLongPressRunnable(ImageTouchListener owner, int position, View view) {
		this.owner = owner;
		this.position = position;
		this.view = view;
		this.count = 0;
	}

	@Override
	public final void run() {
		// count starts at 0, so the loop sleeps exactly once; an interrupt is only logged and
		// still ends the wait.
		while (count <= 0) {
			count++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (MessageAdapter.autoPlay) {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = position;
			msg.obj = view;
			owner.owner.clickHandler.sendMessage(msg);
		}
	}

}
