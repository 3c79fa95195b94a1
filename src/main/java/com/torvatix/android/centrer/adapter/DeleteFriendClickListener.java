/*
 * Handles a tap on a friend-request row's delete button by starting a DeleteFriendRunnable for
 * that row's position on a new thread.
 */
package com.torvatix.android.centrer.adapter;

import android.view.View;

final class DeleteFriendClickListener implements View.OnClickListener {
	final FriendRequestAdapter adapter;

	private final int position;

	DeleteFriendClickListener(FriendRequestAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View paramView) {
		Thread localThread = new Thread(new DeleteFriendRunnable(this,
				this.position));
		localThread.start();
	}
}
