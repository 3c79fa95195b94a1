package com.torvatix.android.centrer.activity;

/**
 * Wraps activity.reload() so it can be passed where a Runnable is expected.
 */
final class GameHomeReloadRunnable implements Runnable {
    final GameHomeActivity activity;
    
    GameHomeReloadRunnable(GameHomeActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void run() {
		activity.reload();
	}
}
