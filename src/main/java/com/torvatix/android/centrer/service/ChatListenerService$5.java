package com.torvatix.android.centrer.service;

/**
 * 从服务器取得所有朋友的资料
 */
public class ChatListenerService$5 implements Runnable {
	final ChatListenerService service;

	public ChatListenerService$5(ChatListenerService service) {
		this.service = service;
	}

	public void run() {
		service.fetchRosterFromServer();
	}
}
