/*
 * Calls fetchMessages on the running thread, then sends message 7 to uiHandler, so the UI side
 * reacts only after fetching has returned.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

final class ReloadMessagesTask implements Runnable {
	final LeaveMessageActivity activity;

	private ReloadMessagesTask(LeaveMessageActivity activity) {
		this.activity = activity;
	}

	ReloadMessagesTask(LeaveMessageActivity activity, byte marker) {
		this(activity);
	}

	public final void run() {
		this.activity.fetchMessages();
		Message message = this.activity.uiHandler.obtainMessage();
		message.what = 7;
		this.activity.uiHandler.sendMessage(message);
	}
}
