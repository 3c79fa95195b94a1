/*
 * One-shot layout listener that copies headerContent's height into the list's refreshHeight after
 * the first global layout, then unregisters itself.
 */
package com.torvatix.android.centrer.views;

import android.view.ViewTreeObserver;

final class PointListHeightListener
implements ViewTreeObserver.OnGlobalLayoutListener
{
	final PointToPointXListView list;

	PointListHeightListener(PointToPointXListView listview)
	{
		this.list = listview;
	}

	public final void onGlobalLayout()
	{
		this.list.refreshHeight = this.list.headerContent.getHeight();
		this.list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
