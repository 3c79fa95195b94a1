package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class TextMenuClickListener implements DialogInterface.OnClickListener {
   final TextLongClickListener longClickListener;
   private final ItemInfo2 item;

   TextMenuClickListener(TextLongClickListener longClickListener, ItemInfo2 item) {
      this.longClickListener = longClickListener;
      this.item = item;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Entry 0 passes the share URL to copyToClipboard and sets paste mode 1. Entry 1 forwards it
      // with type 1, and other indices are ignored.
      switch(which) {
      case 0:
         MessageAdapter.copyToClipboard(this.item.getShareUrl(), this.longClickListener.adapter.context);
         LeaveMessageActivity3.pasteMode = 1;
         return;
      case 1:
         this.longClickListener.adapter.openFriendList(1, this.item.getShareUrl());
         return;
      default:
      }
   }
}
