/*
 * Looks up the friend's presence and stores it as sendSide, which case 0 of ChatMessageHandler3
 * reads.
 */
package com.torvatix.android.centrer.activity;

final class ModeLoader implements Runnable {

	ModeLoader(CCTVChatActivity ccChatActivity) {
		activity = ccChatActivity;
	}

	final CCTVChatActivity activity;

	@Override
	public final void run() {
		activity.sendSide = CCTVChatActivity.getPresence(activity.friendId);
	}

}
