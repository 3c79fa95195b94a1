package com.torvatix.android.centrer.activity;

/**
 * Wraps activity.cleanDrawNum() so it can be passed where a Runnable is expected.
 */
final class GameHomeRefreshRunnable implements Runnable {
    final GameHomeActivity activity;
    
    GameHomeRefreshRunnable(GameHomeActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void run() {
		activity.cleanDrawNum();
	}
}
