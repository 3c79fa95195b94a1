/*
 * Moves the chat list toward its end by selecting the position equal to the activity's message
 * count.
 */
package com.torvatix.android.centrer.activity;

final class ScrollToBottomRunnable implements java.lang.Runnable {
	final CCTVChatMessageReceiver receiver;

	ScrollToBottomRunnable(final CCTVChatMessageReceiver myReceiver) {
		super();
		receiver = myReceiver;
	}

	public final void run() {
		receiver.activity.messageList.setSelection(receiver.activity.messages
				.size());
	}
}
