/*
 * Starts a LongPressRunnable on each touch-down and, on a short enough touch-up, clears
 * MessageAdapter.autoPlay so that runnable posts nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.view.MotionEvent;
import android.view.View;

final class LongPressTouchListener implements View.OnTouchListener {
	final MessageAdapter owner;
	
	private final int position;
	private final View view;
	long pressTime;
	
	LongPressTouchListener(MessageAdapter owner, int position, View view) {
		this.owner = owner;
		this.position = position;
		this.view = view;
		this.pressTime = 0;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressTime = System.currentTimeMillis();
			MessageAdapter.autoPlay = true;
			new Thread(new LongPressRunnable(this, position, view)).start();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {// 短按事件
			long currentTime = System.currentTimeMillis();
			long seconds = (currentTime - pressTime) / 1000;// 获取到当前线程按下到弹起的时间
			// This test uses <= on truncated seconds, so any release before 2000 ms counts; for
			// example, 1500 ms gives 1 and still clears the flag.
			if (seconds <= 1) {
				MessageAdapter.autoPlay = false;
			}
		}

		return true;
	}

}
