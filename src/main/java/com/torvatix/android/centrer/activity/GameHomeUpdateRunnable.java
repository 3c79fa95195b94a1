package com.torvatix.android.centrer.activity;

final class GameHomeUpdateRunnable implements Runnable {
    final GameHomeActivity activity;
    
    GameHomeUpdateRunnable(GameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
		// Any exception from fetchNotice() is discarded, so the thread running this ends quietly.
		try {
			activity.fetchNotice();
		} catch (Exception e) {
		}
	}
}
