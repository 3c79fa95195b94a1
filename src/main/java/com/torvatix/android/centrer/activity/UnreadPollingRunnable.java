/*
 * Worker loop for LeaveMessageActivity2 that calls the static fetchUnreadCount and then sleeps 30
 * s between checks of refreshEnabled.
 */
package com.torvatix.android.centrer.activity;

/** Asks for the count of new forum messages every 30 s while refreshEnabled is set. */
final class UnreadPollingRunnable implements Runnable {
	final LeaveMessageActivity2 activity;

	UnreadPollingRunnable(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.refreshEnabled) {
			LeaveMessageActivity2.fetchUnreadCount(activity);
			try {
				Thread.sleep(30000L);
			} catch (InterruptedException e) {
				// An interrupt ends the loop at once; clearing the flag alone can take up to 30 s
				// to take effect.
				return;
			}
		}
	}
}
