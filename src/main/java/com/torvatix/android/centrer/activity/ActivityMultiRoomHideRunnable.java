/*
 * Runnable that hides the hint layout and the short-tip panel, then calls
 * ActivityMultiRoom.clearTooShort on the activity.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class ActivityMultiRoomHideRunnable implements Runnable {
	final ActivityMultiRoom activity;

	ActivityMultiRoomHideRunnable( ActivityMultiRoom activity ){
		this.activity = activity;
	}

	public final void run() {
		activity.hintLayout.setVisibility(View.GONE);
		activity.shortTipPanel.setVisibility(View.GONE);
		ActivityMultiRoom.clearTooShort(this.activity);
	}
}
