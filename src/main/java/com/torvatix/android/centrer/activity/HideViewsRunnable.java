/*
 * Hides the short tip layout and the voice overlay, then passes the activity to its static
 * clearTooShort.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class HideViewsRunnable implements Runnable {

	final CCTVChatActivity activity;

	HideViewsRunnable(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.shortTipLayout.setVisibility(View.GONE);
		activity.voiceOverlay.setVisibility(View.GONE);
		CCTVChatActivity.clearTooShort(activity);
	}
}
