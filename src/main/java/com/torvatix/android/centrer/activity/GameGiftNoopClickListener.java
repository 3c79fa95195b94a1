/*
 * Click listener for the gift screen whose onClick does nothing.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class GameGiftNoopClickListener implements View.OnClickListener {
	final GameGiftActivity activity;

	GameGiftNoopClickListener(GameGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
