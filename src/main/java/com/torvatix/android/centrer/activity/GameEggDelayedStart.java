package com.torvatix.android.centrer.activity;

/**
 * Posted runnable that refreshes the coin display from coinTotal.
 */
final class GameEggDelayedStart implements Runnable {
	final GameEggActivity activity;

	GameEggDelayedStart(GameEggActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.updateCoinDisplay(this.activity.coinTotal, 1);
	}
}
