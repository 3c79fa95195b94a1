/*
 * When a list item is selected, focus moves to the search box and the list takes focus only after
 * its children; when nothing is selected, the list takes focus before its children.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemSelectedListener
	implements android.widget.AdapterView.OnItemSelectedListener
{
	SearchItemSelectedListener(MyFriendActivity myfriendactivity)
	{
		owner = myfriendactivity;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		// 0x40000 is ViewGroup.FOCUS_AFTER_DESCENDANTS: the list gets focus only if none of its
		// children take it.
		owner.listView.setDescendantFocusability(0x40000);
		owner.searchEdit.requestFocus();
	}

	public final void onNothingSelected(AdapterView adapterview)
	{
		// 0x20000 is ViewGroup.FOCUS_BEFORE_DESCENDANTS: the list gets focus before any of its
		// children.
		owner.listView.setDescendantFocusability(0x20000);
	}

	final MyFriendActivity owner;
}
