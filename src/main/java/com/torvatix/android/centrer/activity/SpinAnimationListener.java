package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Restores the lottery controls when an animation ends. It hides animLayout, enables the draw
 * button only while remaining times exceed zero, and enables playButton; the start and repeat
 * callbacks do nothing.
 */
final class SpinAnimationListener implements
		Animation.AnimationListener {

	final MainActivity activity;

	SpinAnimationListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.animLayout.setVisibility(View.GONE);
		// getRemainingTimes must be numeric text: "0" or a negative value disables drawing, and
		// null or non-numeric text throws out of the callback.
		if (Integer.parseInt(activity.lotteryResult.getRemainingTimes()) > 0) {
			activity.drawButton.setEnabled(true);
		} else {
			activity.drawButton.setEnabled(false);
		}
		activity.playButton.setEnabled(true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
