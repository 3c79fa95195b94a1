/*
 * Listener for the egg's draw animation. When it starts, it disables the intro layer and the
 * animated view so they take no further taps. When it ends, it swaps the intro and bottom panels
 * for the overlay and result panel and re-enables the start button.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.animation.Animation;

final class GameEggAnimationListener implements Animation.AnimationListener {
	final GameEggActivity activity;
	private final View view;

	GameEggAnimationListener(GameEggActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.view.clearAnimation();
		this.activity.introLayer.setVisibility(View.GONE);
		this.activity.bottomPanel.setVisibility(View.GONE);
		this.activity.overlayLayout.setVisibility(View.VISIBLE);
		this.activity.pressButton.setVisibility(View.GONE);
		this.activity.showResultPanel();

		this.activity.startButton.setEnabled(true);
		// GameEggRetryTask acts only while hasDrawn is true and then clears it, so this arms one
		// retry per finished draw animation.
		this.activity.hasDrawn = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.activity.introLayer.setEnabled(false);
		this.view.setEnabled(false);

	}
}
