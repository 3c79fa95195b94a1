/*
 * Handler that, for any message, reloads MyFriendActivity's friends, updates its badge and hides
 * its hint, in that order.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

final class FriendRefreshHandler extends Handler
{
	FriendRefreshHandler(MyFriendActivity myfriendactivity)
	{
		owner = myfriendactivity;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		owner.loadFriends();
		owner.updateBadge();
		owner.hideHint();
	}

	final MyFriendActivity owner;
}
