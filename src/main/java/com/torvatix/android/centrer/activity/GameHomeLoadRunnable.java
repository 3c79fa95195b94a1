package com.torvatix.android.centrer.activity;

final class GameHomeLoadRunnable implements Runnable {
    final GameHomeActivity activity;
    
    GameHomeLoadRunnable(GameHomeActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void run() {
		// Any exception from loadGifts() is discarded, so the thread running this ends quietly.
		try {
			GameHomeActivity.loadGifts(activity);
		} catch (Exception e) {
		}
	}
}
