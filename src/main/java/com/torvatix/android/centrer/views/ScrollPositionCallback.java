/*
 * Callback for a list's scroll state together with its visible item range.
 */
package com.torvatix.android.centrer.views;

/**
 * Told NewsXListView's scrolling: state 0 while it moves, 1 when it stops, with the first and
 * last visible item.
 */
public interface ScrollPositionCallback {
	void onScrollPositionChanged(int state, int first, int last);
}
