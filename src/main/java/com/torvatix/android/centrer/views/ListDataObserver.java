/*
 * Adapter observer for HorizontialListView: a change sets dataChanged while holding the list's
 * lock, an invalidation calls reset instead, and both then redraw and relayout the list.
 */
package com.torvatix.android.centrer.views;

import android.database.DataSetObserver;

final class ListDataObserver extends DataSetObserver
{
  final HorizontialListView list;

  ListDataObserver(HorizontialListView paramHorizontialListView)
  {
    this.list = paramHorizontialListView;
  }

  public final void onChanged()
  {
    synchronized (this.list)
    {
      this.list.dataChanged = true;
    }
    this.list.invalidate();
    this.list.requestLayout();
  }

  public final void onInvalidated()
  {
    this.list.reset();
    this.list.invalidate();
    this.list.requestLayout();
  }
}
