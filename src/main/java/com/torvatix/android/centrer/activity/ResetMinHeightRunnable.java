/*
 * Sets the input editor's minimum height to 0 and its layout height to wrap content (-2), letting
 * it shrink to its text.
 */
package com.torvatix.android.centrer.activity;

final class ResetMinHeightRunnable implements Runnable {

	final CCTVChatActivity activity;

	ResetMinHeightRunnable(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.inputEdit.setMinHeight(0);
		activity.inputEdit.getLayoutParams().height = -2;
	}
}
