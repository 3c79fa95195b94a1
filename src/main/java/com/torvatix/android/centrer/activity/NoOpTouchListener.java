/*
 * Touch listener that never consumes events: onTouch always returns false, so the view's own touch
 * handling runs unchanged.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
	final CCTVNewsActivity activity;

	NoOpTouchListener(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return false;
	}
}
