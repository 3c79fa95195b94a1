/*
 * Position callback that, for the value -2 only, schedules a ShrinkInputRunnable on the activity's
 * main handler after 300 ms; all other values are ignored.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.views.PositionCallback;

final class KeyboardDismissListener implements PositionCallback {
	final CCTVNewsActivity activity;

	KeyboardDismissListener(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	@Override
	public final void onPositionChanged(int paramInt) {
		switch (paramInt) {
		case -2:
			activity.mainHandler.postDelayed(new ShrinkInputRunnable(this), 300L);
			break;
		default:
			break;
		}
	}
}
