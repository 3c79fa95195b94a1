/*
 * Long-click listener that does nothing and returns false, leaving the event unconsumed so normal
 * click handling still follows.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class FriendListLongClickListener implements
		View.OnLongClickListener {

	final FriendListActivity target;

	FriendListLongClickListener(FriendListActivity activity) {
		target = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		return false;
	}
}
