/*
 * Runnable that, when run, ends voice recording by calling the chat activity's stopVoiceRecording.
 */
package com.torvatix.android.centrer.activity;

final class ChatRefreshRunnable implements Runnable {
	final CCTVChatActivity activity;

	ChatRefreshRunnable(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.stopVoiceRecording();
	}
}
