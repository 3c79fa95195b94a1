/*
 * Click listener for UnKnownActivity whose handler does nothing.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final UnKnownActivity localActivity;

	NoOpClickListener(UnKnownActivity activity) {
		localActivity = activity;
	}

	public final void onClick(View paramView) {
	}
}
