/*
 * Acts on the entry picked in a file row's options dialog, using the item's share URL for copy and
 * forward. Delete only opens a confirmation: the row is deleted by FileDeleteConfirmListener when
 * its positive button is pressed, and FileDeleteCancelListener does nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class FileMenuClickListener implements DialogInterface.OnClickListener {
   final FileLongClickListener longClickListener;
   private final ItemInfo2 item;
   private final View view;
   private final int position;

   FileMenuClickListener(FileLongClickListener longClickListener, ItemInfo2 item, View view, int position) {
      this.longClickListener = longClickListener;
      this.item = item;
      this.view = view;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // 0 deletes after confirm, 1 passes the share URL to copyToClipboard with paste mode 1, and 2
      // forwards it with type 1.
      switch(which) {
      // Indices above 2 reach the empty default and are ignored.
      case 0:
         (new AlertDialog.Builder(this.longClickListener.adapter.context)).setMessage(R.string.dialog_confirm_delete).setPositiveButton("确定", new FileDeleteConfirmListener(this, this.item, this.view, this.position)).setNegativeButton("取消", new FileDeleteCancelListener(this)).show();
         return;
      case 1:
         MessageAdapter.copyToClipboard(this.item.getShareUrl(), this.longClickListener.adapter.context);
         // pasteMode is a static field, so this value is shared state that whichever menu copies
         // last overwrites.
         LeaveMessageActivity3.pasteMode = 1;
         return;
      case 2:
         this.longClickListener.adapter.openFriendList(1, this.item.getShareUrl());
         return;
      default:
      }
   }
}
