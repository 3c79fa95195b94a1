/*
 * Reacts to each connectivity broadcast by checking the current network and the service's XMPP
 * connection. It shares the unreadCount flag with ConnectionStateListener.
 */
package com.torvatix.android.centrer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvatix.android.centrer.util.CommonUtil;

/**
 * 网络状态改变：断网时标记为离线（app.unreadCount == 1），网络恢复且已登录时清除离线标记
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	final ChatListenerService service;

	public ConnectivityReceiver(ChatListenerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!CommonUtil.isNetworkAvailable(context)) {
			service.app.unreadCount = 1;
		} else if (service.connection != null && service.connection.isAuthenticated()) {
			service.app.unreadCount = 0;
		}
	}
}
