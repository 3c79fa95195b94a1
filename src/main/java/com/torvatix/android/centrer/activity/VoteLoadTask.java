/*
 * Loads the ad info, then sends message 0 so VoteHandler shows its picture.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

final class VoteLoadTask implements Runnable {
	final VoteActivity activity;

	VoteLoadTask(VoteActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.loadAdInfo();
		Message msg = this.activity.handler.obtainMessage();
		msg.what = 0;
		this.activity.handler.sendMessage(msg);
	}
}
