/*
 * Takes a letter from the index bar and, when friendMap has an entry for it, scrolls the list
 * there and shows the popup with that section's label. The popup is then hidden 1500 ms later
 * through hideHintTask.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.views.StringCallback;

final class LetterIndexListener
	implements StringCallback
{
	private LetterIndexListener(MyFriendActivity myfriendactivity)
	{
		owner = myfriendactivity;
	}

	@Override
	public final void onStringReady(String s)
	{
		if(owner.friendMap.get(s) != null)
		{
			// The mapped value serves both as the list row to select and as the index into
			// sections.
			int i = ((Integer)owner.friendMap.get(s)).intValue();
			owner.listView.setSelection(i);
			owner.popupView.setText(owner.sections[i]);
			owner.popupView.setVisibility(View.VISIBLE);
			// Removing first restarts the 1500 ms delay, so hideHintTask runs after the last
			// letter chosen, not the first.
			owner.handler.removeCallbacks(owner.hideHintTask);
			owner.handler.postDelayed(owner.hideHintTask, 1500L);
		} else
		{
			// An unmapped letter only changes the popup text; the scroll position and visibility
			// stay as they were.
			owner.popupView.setText(s);
		}
	}

	final MyFriendActivity owner;

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	LetterIndexListener(MyFriendActivity myfriendactivity, byte byte1)
	{
		this(myfriendactivity);
	}
}
