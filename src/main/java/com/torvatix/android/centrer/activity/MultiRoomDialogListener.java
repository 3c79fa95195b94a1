/*
 * Reacts to code -2 by posting an InputResetRunnable to the multi-room activity's UI handler after
 * 300 ms; every other code is ignored.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.views.PositionCallback;

final class MultiRoomDialogListener implements PositionCallback {

	final ActivityMultiRoom activity;

	MultiRoomDialogListener(ActivityMultiRoom activity) {
		this.activity = activity;
	}

	public final void onPositionChanged(int code) {
		switch (code) {
		case -2:
			activity.uiHandler.postDelayed(new InputResetRunnable(this), 300L);
			break;
		default:
			break;
		}
	}
}
