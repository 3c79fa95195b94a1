/*
 * Receiver that ignores the intent's contents and sends an empty message 0 to the player's handler
 * on every broadcast.
 */
package com.torvatix.android.centrer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Forwards com.torvatix.android.STARTPLAY broadcasts (the video finished caching) to the
 * player's handler, as message 0; the handler then plays the cached file.
 */
public final class StartPlayBroadCast extends BroadcastReceiver {
	private final Handler handler;

	public StartPlayBroadCast(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each broadcast queues its own message; nothing stops a second broadcast from triggering
		// a second play.
		handler.sendEmptyMessage(0);
	}
}
