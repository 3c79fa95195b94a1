/*
 * Pull-down header whose inner content starts at height 0 and is resized by the list to reveal it.
 * Bottom gravity anchors the content to the bottom edge as it grows. setState switches the arrow,
 * the spinner and the hint between 0 (normal), 1 (release) and 2 (refreshing), rotating the arrow
 * with two 180 ms animations.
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

public class NewsXListViewHeader extends LinearLayout {
	
	private LinearLayout contentLayout;
	private TextView statusText;
	private ImageView arrowImage;
	private ProgressBar progressBar;

	private Animation rotateUp;
	private Animation rotateDown;

	private final int rotateDuration = 180;

	// 0 正常, 1 释放刷新, 2 刷新中
	private int state = 0;

	public NewsXListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public NewsXListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	private void initView(Context context) {
		// A height of 0 keeps the content hidden until setVisibleHeight enlarges it.
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT,0);
		contentLayout=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		this.addView(contentLayout, params);
		this.setGravity(Gravity.BOTTOM);
		arrowImage=(ImageView) findViewById(R.id.xlistview_header_arrow);
		statusText=(TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar=(ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		// rotateUp turns the arrow 180 degrees counterclockwise about its center and rotateDown
		// turns it back. Fill-after keeps the end pose.
		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(rotateDuration);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(rotateDuration);
		rotateDown.setFillAfter(true);
	}
	/**
	 * Returns the laid-out height, so a value passed to setVisibleHeight shows up only after the
	 * next layout pass.
	 */
	public final int getVisibleHeight() {
		return contentLayout.getHeight();
	}

	public final void setState(int state) {
		// A repeated state is ignored, so move events do not restart the arrow animations.
		if (state == this.state) {
			return;
		}

		if (state == 2) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case 0:
			// Going from 1 to 0 rotates the arrow back. Going from 2 to 0 clears the animation, so
			// the arrow shows unrotated.
			if (this.state == 1) {
				arrowImage.startAnimation(rotateDown);
			}
			if (this.state == 2) {
				arrowImage.clearAnimation();
			}
			statusText.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			if (this.state != 1) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUp);
				statusText.setText(R.string.xlistview_header_hint_release);
			}
			break;
		case 2:
			statusText.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		}

		// The new state is stored after the switch, so each case compares against the previous
		// state.
		this.state = state;
	}
	public final void setVisibleHeight(int height) {
		// Negative heights are clamped to 0.
		if (height < 0)
			height = 0;
		LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
		params.height = height;
		contentLayout.setLayoutParams(params);
	}

}
