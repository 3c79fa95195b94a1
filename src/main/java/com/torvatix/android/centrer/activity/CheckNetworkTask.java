/*
 * Calls handleResult and, when it returns null, posts code 3, which LotteryHandler treats as a
 * network failure.
 */
package com.torvatix.android.centrer.activity;

final class CheckNetworkTask implements Runnable {

	final MainActivity	activity;

	CheckNetworkTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.handleResult() == null) {
			activity.messageHandler.sendEmptyMessage(3);
		}

	}

}
