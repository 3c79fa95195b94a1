package com.torvatix.android.centrer.service;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.packet.Presence;

/**
 * 连接状态：断开时标记为离线，重连成功后重新上线
 */
public class ChatListenerService$13 implements ConnectionListener {
	final ChatListenerService service;

	public ChatListenerService$13(ChatListenerService service) {
		this.service = service;
	}

	public void connectionClosed() {
	}

	public void connectionClosedOnError(Exception e) {
		service.app.unreadCount = 1;
	}

	public void reconnectingIn(int seconds) {
	}

	public void reconnectionSuccessful() {
		service.connection.a(new Presence(Presence.Type.available));
		service.app.unreadCount = 0;
	}

	public void reconnectionFailed(Exception e) {
		service.app.unreadCount = 1;
	}
}
