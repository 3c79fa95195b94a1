/*
 * Click listener that starts a load-more on its GroupPointToPointListView, whatever view was
 * clicked.
 */
package com.torvatix.android.centrer.views;

import android.view.View;

final class GroupClickListener
implements View.OnClickListener
{
	final GroupPointToPointListView list;

	GroupClickListener(GroupPointToPointListView groupListView)
	{
		this.list = groupListView;
	}

	public final void onClick(View paramView)
	{
		this.list.startLoadMore();
	}
}
