/*
 * Submits the selected ids, then sends message 2 so VoteHandler confirms and closes.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

final class VoteSubmitTask implements Runnable {
	final VoteActivity activity;

	VoteSubmitTask(VoteActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.loadVoting(this.activity.selectedIds);
		Message msg = this.activity.handler.obtainMessage();
		msg.what = 2;
		this.activity.handler.sendMessage(msg);
	}
}
