package com.torvatix.android.centrer.activity;

/**
 * Wraps GameHomeActivity.loadGameMessages() so it can be passed where a Runnable is expected.
 */
final class GameHomeReloadRunnable implements Runnable {
    final GameHomeActivity activity;
    
    GameHomeReloadRunnable(GameHomeActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void run() {
		GameHomeActivity.loadGameMessages(activity);
	}
}
