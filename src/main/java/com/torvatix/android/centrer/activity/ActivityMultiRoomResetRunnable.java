/*
 * Runnable that hides the hint layout and the short-tip panel and calls
 * ActivityMultiRoom.clearTooShort; its body matches ActivityMultiRoomHideRunnable.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class ActivityMultiRoomResetRunnable implements Runnable {
	final ActivityMultiRoom activity;

	ActivityMultiRoomResetRunnable( ActivityMultiRoom activity ){
		this.activity = activity;
	}

	public final void run() {
		activity.hintLayout.setVisibility(View.GONE);
		activity.shortTipPanel.setVisibility(View.GONE);
		ActivityMultiRoom.clearTooShort(this.activity);
	}
}
