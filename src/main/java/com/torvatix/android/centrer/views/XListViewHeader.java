/*
 * Header row for XListView whose inflated container starts at height 0 and is opened by
 * setVisibleHeight as the user pulls. setState swaps between the arrow and the progress bar, picks
 * the hint text and rotates the arrow when moving between NORMAL and READY. The previous state is
 * kept in a field so each call can choose the animation for the transition.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvatix.android.centrer.R;

public class XListViewHeader extends LinearLayout {
	private LinearLayout container;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	private int state = STATE_NORMAL;

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	private final int rotateDuration = 180;

	public XListViewHeader(final Context context) {
		super(context);
		init(context);
	}

	public XListViewHeader(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The container starts at height 0, and gravity BOTTOM anchors it to the header's bottom edge
	 * as it opens.
	 */
	private void init(final Context context) {
		final LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// Both rotations turn the arrow 180 degrees about its centre in 180 ms; fillAfter keeps
		// the final angle until the next animation or clearAnimation.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	/**
	 * Returns the container's laid-out height, so a value written by setVisibleHeight shows up
	 * here only after a layout pass.
	 */
	public final int getVisibleHeight() {
		return container.getHeight();
	}

	/**
	 * A call with the current state does nothing. REFRESHING swaps the arrow for the progress bar,
	 * and any other state shows the arrow again.
	 */
	public final void setState(final int state) {
		if (state == this.state) {
			return;
		}

		if (state == STATE_REFRESHING) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case STATE_NORMAL:
			// Returning from READY rotates the arrow back down; returning from REFRESHING just
			// clears its animation, since the arrow was hidden.
			if (this.state == STATE_READY) {
				arrowImage.startAnimation(rotateDownAnimation);
			}
			if (this.state == STATE_REFRESHING) {
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
				hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESHING:
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}

		// The old state is read in the branches above before being replaced here, because the
		// arrow animation depends on the transition.
		this.state = state;
	}

	/**
	 * Negative heights, such as from dragging upward past closed, are clamped to 0 before they go
	 * into the container's layout params.
	 */
	public final void setVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		final LayoutParams lp = (LayoutParams) container
				.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	/**
	 * State codes used by XListView: NORMAL while pulled below the trigger, READY above it,
	 * REFRESHING after a release past it.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;
}
