/*
 * Callback type with a single method taking a keyboard state code.
 */
package com.torvatix.android.centrer.views;

/**
 * Told the soft keyboard state of a KeyboardListenRelativeLayout: -3 shown, -2 hidden.
 */
public interface PositionCallback {
	void onPositionChanged(int state);
}
