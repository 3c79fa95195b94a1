/*
 * Click handler that ignores every click. It stores an OtherGame reference but does not use it.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
	}

	NoOpClickListener2(OtherGame game) {
		this.game = game;
	}

	final OtherGame game;
}
