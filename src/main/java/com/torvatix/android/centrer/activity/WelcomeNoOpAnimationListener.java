/*
 * Animation listener for Welcome that ignores every animation event.
 */
package com.torvatix.android.centrer.activity;

import android.view.animation.Animation;

final class WelcomeNoOpAnimationListener implements Animation.AnimationListener {
	final Welcome activity;

	WelcomeNoOpAnimationListener(Welcome welcome) {
		this.activity = welcome;
	}

	public final void onAnimationEnd(Animation paramAnimation) {
	}

	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	public final void onAnimationStart(Animation paramAnimation) {
	}
}
