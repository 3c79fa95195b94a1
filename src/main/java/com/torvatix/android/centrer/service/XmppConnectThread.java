/*
 * Background thread that sets service.connection from XmppConnection.getConnection and then calls
 * startListening, keeping the connect step off the caller's thread.
 */
package com.torvatix.android.centrer.service;

import com.torvatix.android.centrer.xmppmanager.XmppConnection;

/**
 * 连接线程：取得XMPP连接后登录并开始监听
 */
public class XmppConnectThread extends Thread {
	final ChatListenerService service;

	public XmppConnectThread(ChatListenerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.connection = XmppConnection.getConnection();
		service.startListening();
	}
}
