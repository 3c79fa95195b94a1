/*
 * Touch listener that does nothing and returns false, so every touch still gets the view's own
 * handling.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

final class NoopTouchListener implements View.OnTouchListener {
	final LeaveMessageActivity3 activity;

	NoopTouchListener(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
