/*
 * Unless the activity's tooShort flag is set, hides the recording layout and shows the recording
 * tip layout in its place.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class ChatViewToggleRunnable implements Runnable {

	final CCTVChatActivity activity;

	ChatViewToggleRunnable(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (!activity.tooShort) {
			activity.recordingLayout.setVisibility(View.GONE);
			activity.recordingTipLayout.setVisibility(View.VISIBLE);
		}
	}
}
