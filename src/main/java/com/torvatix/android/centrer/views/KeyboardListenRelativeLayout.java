/*
 * Tracks the tallest height seen and treats any smaller height as the keyboard being shown. The
 * listener is called with -3 or -2 only when that shown state flips.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells when the soft keyboard shows (-3: the layout got shorter than its
 * tallest height so far) or hides again (-2).
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
	private PositionCallback listener;
	private int maxHeight;
	private boolean keyboardShown;

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnKeyboardStateListener(PositionCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first size sets maxHeight, so a layout that first appears with the keyboard already
		// open counts as hidden until it grows.
		maxHeight = Math.max(maxHeight, h);
		boolean shown = h < maxHeight;
		if (shown != keyboardShown && listener != null) {
			listener.onPositionChanged(shown ? -3 : -2);
		}
		// Updated even with no listener set, so a listener added later hears only about the next
		// change.
		keyboardShown = shown;
	}
}
