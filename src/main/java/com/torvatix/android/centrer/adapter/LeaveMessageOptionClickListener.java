/*
 * Acts on the choice from MessageLongClickListener5's dialog. Index 0 copies the item's share URL
 * and sets LeaveMessageActivity3.pasteMode to 1. Index 1 opens the adapter's friend list with mode
 * 1 and that URL.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class LeaveMessageOptionClickListener
  implements DialogInterface.OnClickListener
{
  final MessageLongClickListener5 listener;
  private final ItemInfo2 item;

  LeaveMessageOptionClickListener(MessageLongClickListener5 paramListener, ItemInfo2 paramItemInfo2)
  {
    this.listener = paramListener;
    this.item = paramItemInfo2;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Case 1 falls out of the switch to the call below; any other index returns without acting.
    switch (paramInt)
    {
    default:
      return;
    case 0:
      MessageListAdapter2.copyToClipboard(this.item.getShareUrl(), this.listener.adapter.context);
      LeaveMessageActivity3.pasteMode = 1;
      return;
    case 1:
    }
    this.listener.adapter.openFriendList(1, this.item.getShareUrl());
  }
}
