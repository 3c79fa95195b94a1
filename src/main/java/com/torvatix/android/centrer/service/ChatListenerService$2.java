package com.torvatix.android.centrer.service;

import com.torvatix.android.centrer.xmppmanager.XmppConnection;

/**
 * 连接线程：取得XMPP连接后登录并开始监听
 */
public class ChatListenerService$2 extends Thread {
	final ChatListenerService service;

	public ChatListenerService$2(ChatListenerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.connection = XmppConnection.getConnection();
		service.startListening();
	}
}
