/*
 * Click handler that makes the search box focusable by touch, focuses it, and moves the cursor to
 * the end of its text.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class SearchFocusClickListener
	implements android.view.View.OnClickListener
{
	SearchFocusClickListener(MyFriendActivity myfriendactivity)
	{
		owner = myfriendactivity;
	}

	public final void onClick(View view)
	{
		owner.searchEdit.setFocusable(true);
		owner.searchEdit.setFocusableInTouchMode(true);
		owner.searchEdit.requestFocus();
		owner.searchEdit.requestFocusFromTouch();
		// Placing the caret at length puts it after the last character, so typing appends.
		owner.searchEdit.setSelection(owner.searchEdit.length());
	}

	final MyFriendActivity owner;
}
