/*
 * Click listener that calls loadMore on its XListView, whatever view was clicked.
 */
package com.torvatix.android.centrer.views;

import android.view.View;

final class XListClickListener
implements View.OnClickListener
{
	final XListView list;

	XListClickListener(XListView paramXListView)
	{
		this.list = paramXListView;
	}

	public final void onClick(View paramView)
	{
		this.list.loadMore();
	}
}
