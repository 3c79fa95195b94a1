/*
 * Loads the vote list, then sends message 1 so VoteHandler fills the list.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

final class VoteListTask implements Runnable {
	final VoteActivity activity;

	VoteListTask(VoteActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Message msg = this.activity.handler.obtainMessage();
		this.activity.loadVoteList();
		// Sent only after loadVoteList returns, so the handler reads the finished voteItems.
		msg.what = 1;
		this.activity.handler.sendMessage(msg);
	}
}
