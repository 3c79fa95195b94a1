/*
 * Click listener tied to MyFriendActivity whose onClick is empty, so a tap on its view causes
 * nothing.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class EmptyClickListener4
	implements android.view.View.OnClickListener
{
	EmptyClickListener4(MyFriendActivity myfriendactivity)
	{
		owner = myfriendactivity;
	}

	public final void onClick(View view)
	{
	}

	final MyFriendActivity owner;
}
