/*
 * Scrolls the message list to its end. Case 100 posts this 100 ms after the initial messages are
 * added.
 */
package com.torvatix.android.centrer.activity;

final class ScrollToBottomOnLoad implements Runnable {

	ScrollToBottomOnLoad(final ChatMessageHandler3 chatMessageHandler) {
		owner = chatMessageHandler;
	}

	private final ChatMessageHandler3 owner;

	@Override
	public final void run() {
		owner.activity.messageList.setSelection(owner.activity.messages.size());
	}

}
