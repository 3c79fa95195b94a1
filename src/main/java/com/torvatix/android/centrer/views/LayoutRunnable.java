/*
 * Runnable that requests a layout of its HorizontialListView, so a relayout can be posted to run
 * later.
 */
package com.torvatix.android.centrer.views;

final class LayoutRunnable
  implements Runnable
{
  final HorizontialListView list;

  LayoutRunnable(HorizontialListView paramHorizontialListView)
  {
    this.list = paramHorizontialListView;
  }

  public final void run()
  {
    this.list.requestLayout();
  }
}
