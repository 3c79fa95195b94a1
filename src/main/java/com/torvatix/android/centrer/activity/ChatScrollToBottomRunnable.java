/*
 * Scrolls the message list to its end by selecting position messages.size(), one past the last
 * message index.
 */
package com.torvatix.android.centrer.activity;

final class ChatScrollToBottomRunnable implements Runnable {
	final CCTVChatActivity activity;

	ChatScrollToBottomRunnable(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.messageList.setSelection(activity.messages.size());
	}
}
