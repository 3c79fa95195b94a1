/*
 * setBounds has to be called before execute so the loop starts from the current bounds. Each pass
 * widens the rectangle by STEP on the left and right and by verticalStep on the top and bottom,
 * and clamps it to the view's initial bounds. It then hands the rounded rectangle to a
 * FrameUpdater on the UI thread about every 10 ms.
 */
package com.torvatix.android.centrer.views;

import android.os.AsyncTask;

/**
 * After a zoom-out, grows the DragImageView back a step at a time on every side, keeping its
 * aspect and never past the bounds of its first layout, until it is as wide as the screen.
 */
final class BoundsRestoreTask extends AsyncTask<Void, Integer, Void> {
	private static final int STEP = 5;
	final DragImageView view;
	private final int screenWidth;
	private int width;
	private final float verticalStep;
	private float left, top, right, bottom;

	BoundsRestoreTask(DragImageView view, int screenWidth, int width, int height) {
		this.view = view;
		this.screenWidth = screenWidth;
		this.width = width;
		// verticalStep keeps the aspect ratio: a 200 by 100 view gives 5 * 100 / 200 = 2.5 pixels
		// per pass.
		this.verticalStep = (float) STEP * height / width;
	}

	final void setBounds(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// width grows by 10 per pass whether or not clamping stopped the edges, so the loop always
		// ends; width 300 on a 320 screen runs 3 passes (300, 310, 320).
		while (width <= screenWidth) {
			left = Math.max(left - STEP, view.initialLeft);
			top = Math.max(top - verticalStep, view.initialTop);
			right = Math.min(right + STEP, view.initialRight);
			bottom = Math.min(bottom + verticalStep, view.initialBottom);
			width += 2 * STEP;
			// Values are truncated to int only for the frame, so the float fields still add up
			// fractional vertical steps.
			view.activity.runOnUiThread(new FrameUpdater(this, new Integer[] {
					(int) left, (int) top, (int) right, (int) bottom }));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return null;
			}
		}
		return null;
	}
}
