/*
 * Receiver that ignores the intent's contents and sends an empty message 0 to the given handler on
 * every broadcast.
 */
package com.torvatix.android.centrer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Forwards android.intent.action.xmpp.friendload broadcasts to the handler of the friend list,
 * as message 0; the handler reloads the list.
 */
public final class LaodFriendReceiver extends BroadcastReceiver {
	private final Handler handler;

	public LaodFriendReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each broadcast queues its own message; repeated broadcasts are not merged.
		handler.sendEmptyMessage(0);
	}
}
