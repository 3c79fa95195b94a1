/*
 * One-shot layout listener: after the first global layout it copies headerContent's height into
 * the list's headerHeight, then unregisters so later layouts leave the value alone.
 */
package com.torvatix.android.centrer.views;

import android.view.ViewTreeObserver;

final class GroupHeightListener
implements ViewTreeObserver.OnGlobalLayoutListener
{
	final GroupPointToPointListView list;

	GroupHeightListener(GroupPointToPointListView listview)
	{
		this.list = listview;
	}

	public final void onGlobalLayout()
	{
		this.list.headerHeight = this.list.headerContent.getHeight();
		this.list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
