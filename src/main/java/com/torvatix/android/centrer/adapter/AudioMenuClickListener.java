/*
 * Acts on the entry picked in an audio row's options dialog. Only index 0 does anything: it opens
 * a confirmation whose positive button runs AudioDeleteConfirmListener and whose negative button
 * runs AudioDeleteCancelListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class AudioMenuClickListener implements DialogInterface.OnClickListener {
   /**
    * Gives the adapter whose context backs the confirmation dialog.
    */
   final AudioLongClickListener longClickListener;
   private final ItemInfo2 item;
   private final View view;
   private final int position;

   AudioMenuClickListener(AudioLongClickListener longClickListener, ItemInfo2 item, View view, int position) {
      this.longClickListener = longClickListener;
      this.item = item;
      this.view = view;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // which indexes select_dialog_items_1; every index other than 0 reaches the empty default
      // and is ignored.
      switch(which) {
      case 0:
         (new AlertDialog.Builder(this.longClickListener.adapter.context)).setMessage(R.string.dialog_confirm_delete).setPositiveButton("确定", new AudioDeleteConfirmListener(this, this.item, this.view, this.position)).setNegativeButton("取消", new AudioDeleteCancelListener(this)).show();
         return;
      default:
      }
   }
}
