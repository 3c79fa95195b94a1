/*
 * Finishes a card flip started by FlipAnimationListener: once the back side has turned into view,
 * it resets the gift's canGet flag and clears the held animation from the back layout.
 */
package com.torvatix.android.centrer.adapter;

import android.view.animation.Animation;

import com.torvatix.android.centrer.model.GameGift;

final class FlipBackAnimationListener implements Animation.AnimationListener {
	FlipBackAnimationListener(FlipAnimationListener paramFlipAnimationListener) {
		this.parent = paramFlipAnimationListener;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		((GameGift) this.parent.adapter.items.get(this.parent.position))
				.setCanGet(false);
		this.parent.secondLayout.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}

	final FlipAnimationListener parent;
}
