/*
 * When the welcome animation ends, reveals the skip button and slides it in from the right edge.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.animation.Animation;

import com.torvatix.android.core.config.AppConfig;

final class WelcomeSlideAnimationListener implements Animation.AnimationListener {
	final Welcome activity;

	WelcomeSlideAnimationListener(Welcome welcome) {
		this.activity = welcome;
	}

	public final void onAnimationEnd(Animation animation) {
		// The button must be visible before it moves, or the slide would not be seen.
		this.activity.skipButton.setVisibility(View.VISIBLE);
		// slide in from the right edge at 68% of the screen height
		this.activity.animateView(this.activity.skipButton, AppConfig.screenWidth, AppConfig.screenWidth - this.activity.skipButton.getWidth(), AppConfig.screenHeight * 68 / 100, AppConfig.screenHeight * 68 / 100);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
