/*
 * One-shot layout listener that stores headerLayout's height in XListView_old's headerHeight after
 * the first global layout, then unregisters itself.
 */
package com.torvatix.android.centrer.views;

import android.view.ViewTreeObserver;

final class OldListHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  final XListView_old list;

  OldListHeightListener(XListView_old paramXListView)
  {
    this.list = paramXListView;
  }

  public final void onGlobalLayout()
  {
    this.list.headerHeight = this.list.headerLayout.getHeight();
    this.list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
