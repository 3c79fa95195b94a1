/*
 * Calls OtherGame.loadGamesIfEmpty with the given item count. The constructor always sets mode to
 * 1.
 */
package com.torvatix.android.centrer.activity;

final class GameLoadTask implements Runnable {

	@Override
	public final void run() {
		OtherGame.loadGamesIfEmpty(this.game, this.mode, this.itemCount);
	}

	final OtherGame game;
	private final int itemCount;
	private final int mode;

	GameLoadTask(OtherGame game, int itemCount) {
		this.game = game;
		this.itemCount = itemCount;
		this.mode = 1;
	}
}
