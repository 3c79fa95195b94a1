/*
 * Handler that, for any message, asks MyFriendActivity's current adapter to redraw; the message
 * code and contents are ignored.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

final class FriendAdapterRefreshHandler extends Handler
{
	FriendAdapterRefreshHandler(MyFriendActivity myfriendactivity)
	{
		owner = myfriendactivity;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		// The adapter is read when the message is handled, so whichever adapter is current at that
		// moment gets notified.
		owner.adapter.notifyDataSetChanged();
	}

	final MyFriendActivity owner;
}
