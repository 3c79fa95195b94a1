/*
 * Ends the first half of a gift card flip and starts the second. onAnimationStart marks the gift
 * canGet. onAnimationEnd, if the flag is still set, swaps the front layout for the back one and
 * turns the back from -90 to 0 degrees. GiftAdapter.stopFlipping clears the flag, so calling it
 * while the first half runs leaves the front showing.
 */
package com.torvatix.android.centrer.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.torvatix.android.centrer.anim.Rotate3dAnimation;
import com.torvatix.android.centrer.model.GameGift;

final class FlipAnimationListener implements Animation.AnimationListener {
	final int position;
	FrameLayout firstLayout, secondLayout, imageLayout;
	
	FlipAnimationListener(GiftAdapter paramGiftAdapter, int p,
			FrameLayout paramFrameLayout1, FrameLayout paramFrameLayout2,
			FrameLayout paramFrameLayout3) {
		this.adapter = paramGiftAdapter;
		this.position = p;
		this.firstLayout = paramFrameLayout1;
		this.secondLayout = paramFrameLayout2;
		this.imageLayout = paramFrameLayout3;
	}
	
	@Override
	public final void onAnimationEnd(Animation arg1) {
		arg1.cancel();

		// Clearing drops the pose held by fillAfter before the front is hidden or, when the flip
		// stops, left in place.
		this.firstLayout.clearAnimation();
		if (((GameGift) this.adapter.items.get(this.position)).isCanGet()) {
			this.firstLayout.setVisibility(View.GONE);

			this.secondLayout.setVisibility(View.VISIBLE);
			this.secondLayout.requestFocus();

			// The pivot is the centre of the base layout; for example, 300 by 200 gives (150,
			// 100).
			float f1 = this.imageLayout.getWidth() / 2.0F;
			float f2 = this.imageLayout.getHeight() / 2.0F;

			Rotate3dAnimation localRotate3dAnimation = new Rotate3dAnimation(-90.0F, 0.0F, f1, f2, false);

			localRotate3dAnimation.setDuration(500L);
			localRotate3dAnimation.setFillAfter(true);
			localRotate3dAnimation.setFillEnabled(true);
			localRotate3dAnimation.setInterpolator(new DecelerateInterpolator());
			localRotate3dAnimation.setAnimationListener(new FlipBackAnimationListener(this));
			this.secondLayout.startAnimation(localRotate3dAnimation);
		}
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		((GameGift) this.adapter.items.get(this.position)).setCanGet(true);
	}
	
	final GiftAdapter adapter;
}
