/*
 * Click listener for the login screen whose onClick does nothing, so a click on its view has no
 * effect.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class EmptyClickListener3 implements View.OnClickListener {

	EmptyClickListener3(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public final void onClick(View v) {

	}
}
