/*
 * Runnable that returns the activity's inputEdit to its natural size by clearing its minimum
 * height and setting its layout height back to WRAP_CONTENT.
 */
package com.torvatix.android.centrer.activity;

import android.view.ViewGroup;

final class ActivityMultiRoomResetHeightRunnable implements Runnable {
	final ActivityMultiRoom activity;
	
	ActivityMultiRoomResetHeightRunnable( ActivityMultiRoom activity ){
		this.activity = activity;
	}
	
	public final void run() {
		// 回复原状
		activity.inputEdit.setMinHeight(0);
		activity.inputEdit.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
