package com.torvatix.android.centrer.activity;

final class ScrollToBottomRunnable implements java.lang.Runnable {
	final CCTVChatActivity$MyReceiver receiver;

	ScrollToBottomRunnable(final CCTVChatActivity$MyReceiver myReceiver) {
		super();
		receiver = myReceiver;
	}

	public final void run() {
		receiver.activity.messageList.setSelection(receiver.activity.messages
				.size());
	}
}
