/*
 * Single-method callback carrying a letter, its position and a touch phase.
 */
package com.torvatix.android.centrer.views;

/**
 * Told the letter, its index and the touch state on an OwnListView: 0 down, 2 move, 1 up.
 */
public interface StringIntCallback {
	void onStringIntReady(String text, int index, int state);
}
