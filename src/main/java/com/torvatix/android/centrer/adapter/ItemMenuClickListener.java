/*
 * Acts on the entry picked in a generic message row's options dialog. Index 0 opens a delete
 * confirmation backed by DeleteConfirmListener2 and DeleteCancelListener. Index 1 resets the
 * item's flags, refreshes the adapter and posts a Message with what 23 carrying the row position
 * to the adapter's handler.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemMenuClickListener implements DialogInterface.OnClickListener {
   final ItemLongClickListener2 longClickListener;
   private final ItemInfo2 item;
   private final int position;
   private final View view;

   ItemMenuClickListener(ItemLongClickListener2 longClickListener, ItemInfo2 item, int position, View view) {
      this.longClickListener = longClickListener;
      this.item = item;
      this.position = position;
      this.view = view;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(which) {
      case 0:
         (new AlertDialog.Builder(this.longClickListener.adapter.context)).setMessage(R.string.dialog_confirm_delete).setPositiveButton("确定", new DeleteConfirmListener2(this, this.item, this.view, this.position)).setNegativeButton("取消", new DeleteCancelListener(this)).show();
         return;
      case 1:
         Message message = new Message();
         // The flags are set and notifyDataSetChanged is called before the message is sent, so the
         // list is refreshed with the item unselected and visible first.
         this.item.setSelected(false);
         this.item.setVisible(true);
         this.longClickListener.adapter.notifyDataSetChanged();
         message.what = 23;
         Bundle bundle = new Bundle();
         // Whatever handles what 23 must read the position from the re_index key.
         bundle.putInt("re_index", this.position);
         message.setData(bundle);
         this.longClickListener.adapter.handler.sendMessage(message);
         return;
      default:
      }
   }
}
