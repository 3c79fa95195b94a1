/*
 * Runs fetchMessages off the UI thread, then posts message 7 to mainHandler, the same code
 * RefreshRunnable sends after its fetch.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

final class ReloadRunnable implements java.lang.Runnable {
	final CCTVChatActivity activity;

	public final void run() {
				activity.fetchMessages();
				Message msg = activity.mainHandler.obtainMessage();
				msg.what = 7;
				activity.mainHandler.sendMessage(msg);
	}

	private ReloadRunnable(final CCTVChatActivity cctvChatActivity) {
		super();
		activity = cctvChatActivity;
	}

	ReloadRunnable(final CCTVChatActivity cctvChatActivity, byte marker) {
		this(cctvChatActivity);
	}

}
