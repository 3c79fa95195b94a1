/*
 * Click listener that closes FriendMessageActivity by calling finish on it, with no other side
 * effects.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class FriendMessageBackListener implements
		View.OnClickListener {

	final FriendMessageActivity activity;

	FriendMessageBackListener(FriendMessageActivity friendMessageActivity) {
		activity = friendMessageActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
