/*
 * Scrolls the room's message list to its end. ChatMessageHandler2 posts this 100 ms after
 * rebuilding the adapter in case 222.
 */
package com.torvatix.android.centrer.activity;

final class ScrollAfterRefreshRunnable implements Runnable {
	final ChatMessageHandler2 handler;
	
	ScrollAfterRefreshRunnable(ChatMessageHandler2 messageHandler){
		handler=messageHandler;
	}
	
	@Override
	public final void run() {
		(this.handler.room).messageList.setSelection((this.handler.room).messages.size());
	}
}
