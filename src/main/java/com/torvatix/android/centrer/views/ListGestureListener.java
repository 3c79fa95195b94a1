/*
 * Gesture callbacks for HorizontialListView. Down and fling go to the list's handleDown and
 * handleFling, and a scroll adds its horizontal distance to the shared scrollOffset under the
 * list's lock before requesting a layout. A tap or long press is hit-tested against each child in
 * screen coordinates, and the first child hit maps to adapter position leftViewIndex + 1 + its
 * child index, which the item listeners receive.
 */
package com.torvatix.android.centrer.views;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ListGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final HorizontialListView list;

  ListGestureListener(HorizontialListView paramHorizontialListView)
  {
    this.list = paramHorizontialListView;
  }

  /**
   * Builds the child's rect from its on-screen origin plus its size and tests the event's raw
   * coordinates cast to int; e.g. a child at screen x 100 with width 80 covers 100 up to but not
   * including 180.
   */
  private static boolean isInside(MotionEvent e, View view)
  {
    Rect localRect = new Rect();
    int[] arrayOfInt = new int[2];
    view.getLocationOnScreen(arrayOfInt);
    int left = arrayOfInt[0];
    int right = left + view.getWidth();
    int top = arrayOfInt[1];
    int bottom = top + view.getHeight();
    localRect.set(left, top, right, bottom);
    return localRect.contains((int)e.getRawX(), (int)e.getRawY());
  }

  public final boolean onDown(MotionEvent paramMotionEvent)
  {
      return list.handleDown();
  }

  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
	  return list.handleFling(velocityX);
  }

  public final void onLongPress(MotionEvent paramMotionEvent)
  {
    int childCount = this.list.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View localView = this.list.getChildAt(i);
      if (!isInside(paramMotionEvent, localView))
        continue;
      if (this.list.itemLongClickListener != null)
      {
        // Child 0 is the item after leftViewIndex, so with leftViewIndex 4 the child at i = 2
        // reports position 7, and its id is read at that same position.
        this.list.itemLongClickListener.onItemLongClick(this.list, localView, this.list.leftViewIndex + 1 + i,
            this.list.adapter.getItemId(i + (this.list.leftViewIndex + 1)));
      }
      break;
    }
  }

  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    synchronized (this.list)
    {
      // GestureDetector gives distanceX as previous minus current X, so a finger moving left
      // increases the offset; the int cast drops each event's fraction.
      this.list.scrollOffset += (int) distanceX;
    }
    this.list.requestLayout();
    return true;
  }

  public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
  {
    for (int i = 0; i < this.list.getChildCount(); i++)
    {
      View localView = this.list.getChildAt(i);
      if (!isInside(paramMotionEvent, localView))
        continue;
      if (this.list.itemClickListener != null)
      {
        this.list.itemClickListener.onItemClick(this.list, localView, this.list.leftViewIndex + 1 + i,
            this.list.adapter.getItemId(this.list.leftViewIndex + 1 + i));
      }
      // The same tap also reports a selection, so both listeners can fire for one touch.
      if (this.list.itemSelectedListener != null)
      {
        this.list.itemSelectedListener.onItemSelected(this.list, localView, this.list.leftViewIndex + 1 + i,
            this.list.adapter.getItemId(this.list.leftViewIndex + 1 + i));
      }
      break;
    }
    // Returns true even when no child was hit, so the tap always counts as consumed.
    return true;
  }
}
