/*
 * A VideoView subclass whose three constructors pass straight to VideoView, so it inflates and
 * plays exactly like VideoView; the only addition is a private static tag string.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomerVideoView extends VideoView {
	@SuppressWarnings("unused")
	private static String playerTag = "customer.videoplayer";

	public CustomerVideoView(Context context) {
		super(context);
	}

	public CustomerVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomerVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
