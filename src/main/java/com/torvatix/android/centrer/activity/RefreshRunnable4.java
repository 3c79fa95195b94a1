package com.torvatix.android.centrer.activity;

final class RefreshRunnable4 implements Runnable {
    final LeaveMessageActivity3 activity;
    
	RefreshRunnable4(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	/**
	 * Wraps fetchServerMessages() so it can be posted or delayed as a Runnable. It runs on whichever thread
	 * executes it.
	 */
	@Override
	public void run() {
		activity.fetchServerMessages();
	}
}
