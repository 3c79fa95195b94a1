/*
 * Position callback that shows or hides MyFriendActivity's letter index bar: -3 hides it, -2 shows
 * it, and any other value leaves it unchanged.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.views.PositionCallback;

final class FriendBarVisibilityListener
	implements PositionCallback
{
	FriendBarVisibilityListener(MyFriendActivity myfriendactivity)
	{
		owner = myfriendactivity;
	}

	@Override
	public final void onPositionChanged(int i)
	{
		switch(i)
		{
		default:
			break;

		case -3:
			// INVISIBLE keeps the bar's layout space, so surrounding views do not shift when it
			// hides.
			owner.letterListView.setVisibility(View.INVISIBLE);
			break;

		case -2:
			owner.letterListView.setVisibility(View.VISIBLE);
			break;
		}
	}

	final MyFriendActivity owner;
}
