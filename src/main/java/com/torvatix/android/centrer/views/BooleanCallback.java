/*
 * Single-method listener that receives the switch's new boolean state.
 */
package com.torvatix.android.centrer.views;

/**
 * Told the new state when a slip switch actually changes.
 */
public interface BooleanCallback {
	void onBooleanChanged(boolean value);
}
