/*
 * Handles a click in FriendFindActivity by sending a broadcast with the home receiver action and
 * then finishing that activity.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

final class BackClickListener2 implements View.OnClickListener {

	final FriendFindActivity target;

	BackClickListener2(FriendFindActivity activity) {
		target = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("com.torvatix.android.home.receiver");
		target.sendBroadcast(intent);
		target.finish();
	}
}
