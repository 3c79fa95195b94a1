/*
 * One-shot layout listener that copies headerContainer's height into the list's triggerHeight
 * after the first global layout, then unregisters itself.
 */
package com.torvatix.android.centrer.views;

import android.view.ViewTreeObserver;

final class XListHeightListener
implements ViewTreeObserver.OnGlobalLayoutListener
{
	final XListView list;

	XListHeightListener(XListView paramXListView)
	{
		this.list = paramXListView;
	}

	public final void onGlobalLayout()
	{
		this.list.triggerHeight = this.list.headerContainer.getHeight();
		this.list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
