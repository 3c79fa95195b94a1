package com.torvatix.android.centrer.activity;

final class GameHomeLoadRunnable implements Runnable {
    final GameHomeActivity activity;
    
    GameHomeLoadRunnable(GameHomeActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void run() {
		// Any exception from loadData() is discarded, so the thread running this ends quietly.
		try {
			activity.loadData();
		} catch (Exception e) {
		}
	}
}
