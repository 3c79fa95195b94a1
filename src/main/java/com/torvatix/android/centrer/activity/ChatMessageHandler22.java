/*
 * A Handler tied to the chat activity. Its handleMessage defers entirely to the base class's empty
 * method, so no message causes any action.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

final class ChatMessageHandler22 extends Handler {
	final CCTVChatActivity activity;

	ChatMessageHandler22(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
	    super.handleMessage(message);
	}
}
