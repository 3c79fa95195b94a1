/*
 * Reacts to position callbacks from a view. Only position -2 posts ResetInputHeightTask to the
 * activity's handler after 300 ms; every other value is ignored.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.views.PositionCallback;

final class ButtonResultListener implements PositionCallback {
	final LeaveMessageActivity2 activity;

	ButtonResultListener(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	public final void onPositionChanged(int position) {
		switch (position) {
			case -2:
				this.activity.uiHandler.postDelayed(new ResetInputHeightTask(this),
						300L);
			default:
		}
	}
}
