/*
 * Handles the clear menu MenuHandler shows for selected, non-incoming rows of kinds 1 and 2. Index
 * 0 opens a delete confirmation wired to ReadDeleteConfirmListener and ReadDeleteCancelListener,
 * passing on the item, list, ListView, row view and position. Index 1 resets the item and notifies
 * the outside handler. Any other index does nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ReadMenuDialogListener implements OnClickListener {
   final MenuHandler owner;
   private final ItemInfo2 item;
   private final int position;
   private final Handler handler;
   private final ListView listView;
   private final List list;
   private final View view;

   ReadMenuDialogListener(MenuHandler owner, ItemInfo2 item, int position, Handler handler, ListView listView, List list, View view) {
      this.owner = owner;
      this.item = item;
      this.position = position;
      this.handler = handler;
      this.listView = listView;
      this.list = list;
      this.view = view;
   }

   public final void onClick(DialogInterface arg0, int arg1) {
      switch(arg1) {
      case 0:
         (new Builder(this.owner.adapter.context)).setMessage(R.string.mc_is_delete_message).setPositiveButton("\u786e\u5b9a", new ReadDeleteConfirmListener(this, this.item, this.listView, this.list, this.view, this.position)).setNegativeButton("\u53d6\u6d88", new ReadDeleteCancelListener(this)).show();
         break;
      case 1:
         // Clears the selection and sets owner to the string "0%". The adapter is refreshed before
         // message 79 is posted, so the row is redrawn first. The row's index travels under
         // "re_index", e.g. 0 for the first row.
         this.item.setSelected(false);
         this.item.setOwner("0%");
         this.owner.adapter.notifyDataSetChanged();
         Message reMessage = new Message();
         reMessage.what = 79;
         Bundle reMsgBuffer = new Bundle();
         reMsgBuffer.putInt("re_index", this.position);
         reMessage.setData(reMsgBuffer);
         this.handler.sendMessage(reMessage);
      }

   }
}
