/*
 * Worker loop for LeaveMessageActivity: fetch, sleep 30 s, recheck isRunning. Clearing the flag
 * stops it at the next check, and an interrupt stops it at once.
 */
package com.torvatix.android.centrer.activity;

/** Asks for the count of new forum messages every 30 s while isRunning is set. */
final class UnreadPollRunnable implements Runnable {
	final LeaveMessageActivity activity;

	UnreadPollRunnable(LeaveMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.isRunning) {
			activity.fetchNewMessageCount();
			try {
				Thread.sleep(30000L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
