/*
 * Click listener that closes the login screen by calling finish on the LoginActivity it was built
 * with.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class FinishClickListener3 implements View.OnClickListener {

	FinishClickListener3(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
