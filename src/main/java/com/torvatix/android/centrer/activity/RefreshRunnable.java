/*
 * Runs fetchPromoMessages off the UI thread, then posts message 7 to mainHandler once the fetch
 * returns. The byte constructor ignores its argument.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

/**
 * Fetches promo messages in the background and notifies the main handler.
 */
final class RefreshRunnable implements java.lang.Runnable {
	final CCTVChatActivity activity;

	public final void run() {
				activity.fetchPromoMessages();
				Message msg = activity.mainHandler.obtainMessage();
				msg.what = 7;
				activity.mainHandler.sendMessage(msg);
	}

	private RefreshRunnable(final CCTVChatActivity cctvChatActivity) {
		super();
		activity = cctvChatActivity;
	}

	RefreshRunnable(final CCTVChatActivity cctvChatActivity, byte marker) {
		this(cctvChatActivity);
	}

}
