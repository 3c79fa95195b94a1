/*
 * Task posted by GameEggStartTask after a lost draw. If a draw has finished, it returns the egg
 * screen to its starting state: buttons reset, grid buttons enabled, intro layer shown, result
 * image hidden, ad list reloaded and wheel layer faded in.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class GameEggRetryTask implements Runnable {
	final GameEggStartTask parent;

	GameEggRetryTask(GameEggStartTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		if (this.parent.activity.hasDrawn) {
			// Clearing hasDrawn first means a second run does nothing until
			// GameEggAnimationListener sets it again.
			this.parent.activity.hasDrawn = false;

			this.parent.activity.backButton.setEnabled(true);
			this.parent.activity.startButton.setEnabled(false);
			this.parent.activity.exchangeButton.setEnabled(true);
			this.parent.activity.idle = true;

			this.parent.activity.logGameStart();

			this.parent.activity.enableGridButtons();
			GameEggActivity.hideView(this.parent.activity.animatingPanel);

			this.parent.activity.introLayer.setVisibility(View.VISIBLE);
			this.parent.activity.resultImage.setVisibility(View.GONE);
			if (this.parent.activity.adList != null) {
				this.parent.activity.adList.clear();
			}
			this.parent.activity.loadAdList();
			this.parent.activity.overlayLayout.setVisibility(View.GONE);
			this.parent.activity.fadeInView(this.parent.activity.wheelLayer);
		}
	}

}
