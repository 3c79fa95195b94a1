package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * Click listener whose onClick returns at once, so attaching it gives a view a click listener that
 * performs no action.
 */
final class FriendMessageNoOpListener implements View.OnClickListener {

	final FriendMessageActivity activity;

	FriendMessageNoOpListener(FriendMessageActivity friendMessageActivity) {
		activity = friendMessageActivity;
	}

	@Override
	public final void onClick(View v) {
		return;
	}
}
