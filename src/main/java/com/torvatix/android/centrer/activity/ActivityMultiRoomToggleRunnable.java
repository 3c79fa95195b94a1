/*
 * Runnable that, unless the activity's tooShort flag is set, hides recordingPanel and shows
 * recordingIndicator in its place.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class ActivityMultiRoomToggleRunnable implements Runnable {
	final ActivityMultiRoom activity;

	ActivityMultiRoomToggleRunnable( ActivityMultiRoom activity ){
		this.activity = activity;
	}
	
	public final void run() {
		if ( !activity.tooShort ) {
			activity.recordingPanel.setVisibility(View.GONE);
			activity.recordingIndicator.setVisibility(View.VISIBLE);
		}
	}
}
