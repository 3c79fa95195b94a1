package com.torvatix.android.centrer.activity;

/**
 * Calls loadGifts on whatever thread runs this task.
 */
final class GameGiftLoadTask implements Runnable {
	final GameGiftActivity activity;

	GameGiftLoadTask(GameGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		GameGiftActivity.loadGifts(this.activity);
	}
}
