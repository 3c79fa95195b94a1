/*
 * Loop that runs while PhoneCardPayView.ready is set, checking every 10 ms whether the view is
 * animating and moving currentX toward targetX by STEP in moveDirection.
 */
package com.torvatix.android.centrer.views;

/**
 * The thumb's animation thread: while animating, state 2 moves the thumb a step at a time toward
 * targetX, state 3 (target within snapDistance) puts it there at once.
 */
final class AnimationRunnable implements Runnable {
	private static final int STEP = 10;
	final PhoneCardPayView view;

	AnimationRunnable(PhoneCardPayView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		while (PhoneCardPayView.ready) {
			if (view.animating) {
				// Snapping when within STEP prevents an overshoot: at currentX 95 with targetX 100
				// the thumb lands on 100, not 105.
				if (view.animState == 3 || Math.abs(view.targetX - view.currentX) <= STEP) {
					view.currentX = view.targetX;
					view.animating = false;
				} else {
					view.currentX += view.moveDirection * STEP;
				}
				// postInvalidate is used because this loop runs off the UI thread.
				view.postInvalidate();
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
