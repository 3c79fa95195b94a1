/*
 * Click handler that finishes the PrivateMenony activity it was built with.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

	CloseClickListener2(PrivateMenony activity) {
		this.activity = activity;
	}

	final PrivateMenony activity;
}
