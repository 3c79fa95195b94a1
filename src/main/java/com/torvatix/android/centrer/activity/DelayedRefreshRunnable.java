/*
 * Runnable that reloads the activity's messages by calling fetchMessages on whichever thread runs
 * it.
 */
package com.torvatix.android.centrer.activity;

final class DelayedRefreshRunnable implements Runnable {
	final CCTVNewsActivity activity;

	DelayedRefreshRunnable(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public final void run() {
		activity.fetchMessages();
	}
}
