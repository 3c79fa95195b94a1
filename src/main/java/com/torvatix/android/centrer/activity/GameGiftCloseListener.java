/*
 * Click listener that closes the gift screen by finishing GameGiftActivity.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class GameGiftCloseListener implements View.OnClickListener {
	final GameGiftActivity activity;

	GameGiftCloseListener(GameGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
