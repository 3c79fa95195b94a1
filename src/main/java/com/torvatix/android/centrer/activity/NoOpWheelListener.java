/*
 * Holds the MainActivity it was built with and adds no members of its own.
 */
package com.torvatix.android.centrer.activity;

final class NoOpWheelListener implements
		kankan.wheel.widget.b {

	final MainActivity activity;

	NoOpWheelListener(MainActivity activity) {
		this.activity = activity;
	}
}
