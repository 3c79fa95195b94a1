/*
 * Click listener that finishes the owning MyFriendActivity, closing that screen.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class FinishClickListener4
	implements android.view.View.OnClickListener
{
	FinishClickListener4(MyFriendActivity myfriendactivity)
	{
		owner = myfriendactivity;
	}

	public final void onClick(View view)
	{
		owner.finish();
	}

	final MyFriendActivity owner;
}
