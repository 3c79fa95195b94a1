/*
 * Sends a friend request for the detail activity's shown user on the worker thread that
 * AddFriendConfirmListener starts. It passes that user's name and nickname plus a fixed string.
 */
package com.torvatix.android.centrer.activity;

final class AddFriendRequestTask implements Runnable {

	@Override
	public final void run() {
		// The activity is reached through the listener's activity field, because the task holds
		// only the listener.
		this.listener.activity.sendFriendRequest(
				this.listener.activity.userInfo.getName(), 
				this.listener.activity.userInfo.getNickname(),
				"我的好友");
	}

	AddFriendRequestTask(AddFriendConfirmListener listener) {
		this.listener = listener;
	}

	private final AddFriendConfirmListener listener;
}
