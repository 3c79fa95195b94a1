package com.torvatix.android.centrer.activity;

/**
 * Worker-thread task that draws (askflag 1) with coinTotal as the ad id.
 */
final class GameEggDelayedStart implements Runnable {
	final GameEggActivity activity;

	GameEggDelayedStart(GameEggActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.requestLottery(this.activity.coinTotal, 1);
	}
}
