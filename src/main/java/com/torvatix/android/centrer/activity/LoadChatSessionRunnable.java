/*
 * When run, looks up friendId's presence through CCTVChatActivity.getPresence and stores the
 * result in the activity's sendSide field.
 */
package com.torvatix.android.centrer.activity;

final class LoadChatSessionRunnable implements Runnable {
	final CCTVChatActivity activity;

	LoadChatSessionRunnable(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.sendSide = CCTVChatActivity.getPresence(activity.friendId);
	}
}
