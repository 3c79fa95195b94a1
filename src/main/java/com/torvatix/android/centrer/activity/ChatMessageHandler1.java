/*
 * Handler bound to the chat activity whose handleMessage only calls the empty base Handler
 * version. Messages sent to it therefore have no effect.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

final class ChatMessageHandler1 extends Handler {
	final CCTVChatActivity activity;

	ChatMessageHandler1(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
	    super.handleMessage(message);
	}
}
