/*
 * Converts each broadcast into a single handler message, parsing the datatype and proadid string
 * extras as integers.
 */
package com.torvatix.android.centrer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Forwards "com.torvatix.android.index.receiver" broadcasts to the game home's handler: the
 * datatype extra (the kind of data just synced) becomes the message code, proadid the arg2, and
 * the extras (netcheck) the message data. A broadcast without datatype gets code -1.
 */
public final class IndexReceiver extends BroadcastReceiver {
	private final Handler handler;

	public IndexReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Message msg = handler.obtainMessage();
		String datatype = intent.getStringExtra("datatype");
		// Integer.parseInt turns "7" into what 7; a non-numeric datatype throws
		// NumberFormatException.
		msg.what = datatype == null ? -1 : Integer.parseInt(datatype);
		String proadId = intent.getStringExtra("proadid");
		// Without proadid, arg2 keeps the 0 that obtainMessage starts it with.
		if (proadId != null) {
			msg.arg2 = Integer.parseInt(proadId);
		}
		if (intent.getExtras() != null) {
			// The whole extras bundle, including datatype and proadid as strings, is attached so
			// the handler can read netcheck and any other extras.
			msg.setData(intent.getExtras());
		}
		handler.sendMessage(msg);
	}
}
