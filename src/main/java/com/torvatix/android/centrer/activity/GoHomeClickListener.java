/*
 * Opens Home from UnKnownActivity and closes the current screen.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

final class GoHomeClickListener implements View.OnClickListener {
	final UnKnownActivity activity;

	GoHomeClickListener(UnKnownActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		Intent intent = new Intent(activity.getApplicationContext(), Home.class);
		this.activity.startActivity(intent);
		// Finishing after startActivity keeps this screen from staying on the back stack under
		// Home.
		this.activity.finish();
	}
}
