/*
 * Scrolls the message list to its last row. Case 3 posts this 150 ms after a message is sent.
 */
package com.torvatix.android.centrer.activity;

final class ScrollToBottomOnSend implements Runnable {

	ScrollToBottomOnSend(final ChatMessageHandler3 chatMessageHandler) {
		owner = chatMessageHandler;
	}

	private final ChatMessageHandler3 owner;

	@Override
	public final void run() {
		owner.activity.messageList.setSelection(owner.activity.messages.size());
	}
}
