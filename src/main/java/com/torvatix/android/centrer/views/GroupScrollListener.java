/*
 * Marker type for scroll listeners that adds no members to AbsListView.OnScrollListener.
 */
package com.torvatix.android.centrer.views;

import android.widget.AbsListView;

public abstract interface GroupScrollListener
  extends AbsListView.OnScrollListener
{
}
