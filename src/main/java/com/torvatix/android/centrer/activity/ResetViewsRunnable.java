/*
 * Hides the short tip layout and the voice overlay first, and only then calls the activity's
 * static clearTooShort with it.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class ResetViewsRunnable implements Runnable {

	final CCTVChatActivity activity;

	ResetViewsRunnable(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.shortTipLayout.setVisibility(View.GONE);
		activity.voiceOverlay.setVisibility(View.GONE);
		CCTVChatActivity.clearTooShort(activity);
	}
}
