/*
 * Touch listener that does nothing and returns false, so the view it is attached to keeps its
 * default touch handling.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener3 implements View.OnTouchListener {
	final LeaveMessageActivity2 activity;

	NoOpTouchListener3(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
