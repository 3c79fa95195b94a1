/*
 * Receiver bound to a single handler that relays every broadcast it gets as message 0, carrying
 * the intent's tabset extra.
 */
package com.torvatix.android.centrer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Forwards "com.torvatix.android.home.receiver" broadcasts to Home's handler as message 0, with
 * the tabset extra (2 switches to the second tab) as arg1; other broadcasts refresh the badges.
 */
public final class HomeReceiver extends BroadcastReceiver {
	private final Handler handler;

	public HomeReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// obtainMessage(0) targets this handler, so sendMessage delivers the message on the
		// handler's own thread.
		Message msg = handler.obtainMessage(0);
		// A broadcast without tabset yields 0, which the handler cannot tell apart from an
		// explicit 0.
		msg.arg1 = intent.getIntExtra("tabset", 0);
		handler.sendMessage(msg);
	}
}
