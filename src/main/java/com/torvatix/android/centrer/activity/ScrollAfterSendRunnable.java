/*
 * Scrolls the room's message list to its end. ChatMessageHandler2 posts this 150 ms after sending
 * a finished upload in case 3.
 */
package com.torvatix.android.centrer.activity;

final class ScrollAfterSendRunnable implements Runnable {
	final ChatMessageHandler2 handler;
	
	ScrollAfterSendRunnable(ChatMessageHandler2 messageHandler){
		handler=messageHandler;
	}
	
	@Override
	public final void run() {
		(this.handler.room).messageList.setSelection((this.handler.room).messages.size());
	}
}
