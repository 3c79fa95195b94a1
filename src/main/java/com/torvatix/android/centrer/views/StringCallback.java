/*
 * Single-method callback receiving the chosen letter as a string.
 */
package com.torvatix.android.centrer.views;

/**
 * Told the letter chosen on a MyLetterListView.
 */
public interface StringCallback {
	void onStringReady(String string);
}
