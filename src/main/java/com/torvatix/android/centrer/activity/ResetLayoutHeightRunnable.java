/*
 * Clears the input editor's minimum height and sets its layout height to -2, wrap content, so it
 * fits its text.
 */
package com.torvatix.android.centrer.activity;

final class ResetLayoutHeightRunnable implements Runnable {

	final CCTVChatActivity activity;

	ResetLayoutHeightRunnable(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.inputEdit.setMinHeight(0);
		activity.inputEdit.getLayoutParams().height = -2;
	}
}
