/*
 * Click listener that starts a load-more on its PointToPointXListView, whatever view was clicked.
 */
package com.torvatix.android.centrer.views;

import android.view.View;

final class PointListClickListener
implements View.OnClickListener
{
	final PointToPointXListView list;

	PointListClickListener(PointToPointXListView listview)
	{
		this.list = listview;
	}

	public final void onClick(View paramView)
	{
		this.list.startLoadMore();
	}
}
