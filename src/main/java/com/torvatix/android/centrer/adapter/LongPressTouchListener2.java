/*
 * Starts a PressDelayRunnable on each ACTION_DOWN after setting the shared static flag. This
 * listener has no tap action of its own; a short release only clears the flag, so the delayed
 * message 0 is not posted.
 */
package com.torvatix.android.centrer.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 长按触屏事件处理
 * 
 * @className:LongPressTouchListener2
 * 
 */
final class LongPressTouchListener2 implements View.OnTouchListener {

	LongPressTouchListener2(ChatListAdapter chatlistadapter, int position,
			View view) {

		super();
		owner = chatlistadapter;
		this.position = position;
		this.view = view;
		startTime = 0L;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startTime = System.currentTimeMillis();
			ChatListAdapter.autoPlayEnabled = true;
			new Thread(
					(new PressDelayRunnable(this, position, view)))
					.start();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Elapsed time is compared as whole seconds with <=. A 1999 ms release gives 1 and
			// clears the flag; a 2000 ms release gives 2 and leaves it set.
			long time = (System.currentTimeMillis() - startTime) / 1000L;
			if (time <= 1L) {
				ChatListAdapter.autoPlayEnabled = false;
			}
		}
		// Returning true consumes the whole gesture, so the release reaches this listener.
		return true;
	}

	ChatListAdapter owner;
	private final int position;
	private final View view;
	long startTime;

}
