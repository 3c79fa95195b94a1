/*
 * Smack connection listener that keeps the app's unreadCount flag in step with the XMPP link. The
 * flag is set to 1 after an error or a failed reconnect and to 0 after a successful reconnect.
 */
package com.torvatix.android.centrer.service;

import android.content.Intent;

import com.torvatix.android.centrer.activity.ReLoginActivity;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;

/**
 * 连接状态：断开时标记为离线，重连成功后重新上线；帐号在别处登录（conflict）时弹出重新登录，服务如注销时一样停止（onDestroy 关闭连接）
 */
public class ConnectionStateListener implements ConnectionListener {
	final ChatListenerService service;

	public ConnectionStateListener(ChatListenerService service) {
		this.service = service;
	}

	public void connectionClosed() {
	}

	public void connectionClosedOnError(Exception e) {
		// Set before the conflict test, so every error marks the app offline, even when the
		// service is stopped right after.
		service.app.unreadCount = 1;
		if (e instanceof XMPPException && ((XMPPException) e).getStreamError() != null
				&& "conflict".equals(((XMPPException) e).getStreamError().getCode())) {
			// NEW_TASK is needed because the activity is started from a service context.
			service.startActivity(new Intent(service, ReLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			service.stopSelf();
		}
	}

	public void reconnectingIn(int seconds) {
	}

	public void reconnectionSuccessful() {
		// Announces the user as available again before the offline flag is cleared.
		service.connection.sendPacket(new Presence(Presence.Type.available));
		service.app.unreadCount = 0;
	}

	public void reconnectionFailed(Exception e) {
		service.app.unreadCount = 1;
	}
}
