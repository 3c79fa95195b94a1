/*
 * Background loop for LeaveMessageActivity3 that fetches the count, sleeps 30 seconds and checks
 * pollingActive again.
 */
package com.torvatix.android.centrer.activity;

/**
 * Asks the server for the count of new forum messages while polling is on; the count reaches the
 * activity's unreadHandler. Polling stops when new messages are shown or the screen pauses.
 */
final class PollingRunnable implements Runnable {
	final LeaveMessageActivity3 activity;

	PollingRunnable(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Clearing the flag ends the loop at its next check, which can be up to 30 s later.
		while (activity.pollingActive) {
			LeaveMessageActivity3.fetchNewMessageCount(activity);
			try {
				Thread.sleep(30000L);
			} catch (InterruptedException e) {
				// An interrupt ends the thread at once instead of waiting for the flag.
				return;
			}
		}
	}
}
