package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

/**
 * Applies deleteMessage to the item, then passes the list, row view, position and saved list state
 * to animateItem.
 */
final class ListRefreshClickListener
  implements DialogInterface.OnClickListener
{
  final ItemUploadMenuClick menuClick;
  private final ItemInfo2 item;
  private final View view;
  private final int position;

  ListRefreshClickListener(ItemUploadMenuClick paramItemUploadMenuClick, ItemInfo2 paramItemInfo2, View paramView, int paramInt)
  {
    this.menuClick = paramItemUploadMenuClick;
    this.item = paramItemInfo2;
    this.view = paramView;
    this.position = paramInt;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    MediaListAdapter.deleteMessage(this.menuClick.owner.adapter, this.item);
    // The ListView scroll state is saved after deleteMessage has run, and this saved state is what
    // animateItem receives.
    Parcelable localParcelable = this.menuClick.owner.adapter.listView.onSaveInstanceState();
    this.menuClick.owner.adapter.listView.getFirstVisiblePosition();
    MediaListAdapter localMediaListAdapter = this.menuClick.owner.adapter;
    List localList = this.menuClick.owner.adapter.items;
    View localView = this.view;
    int i = this.position;
    boolean bool = this.menuClick.owner.adapter.mine;
    MediaListAdapter.animateItem(localMediaListAdapter, localList, localView, i, localParcelable);
  }
}
