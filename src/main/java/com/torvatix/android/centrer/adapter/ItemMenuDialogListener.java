/*
 * Handles the three-entry menu MenuHandler shows for a selected, non-incoming text row. Index 0
 * opens a delete confirmation wired to ItemDeleteConfirmListener and ItemDeleteCancelListener,
 * passing on the item, list, ListView, parent row view and position. Index 1 resets the item's
 * flags and tells the outside handler which row changed. Index 2 copies the tapped view's text and
 * sets pasteMode to 1. Any other index does nothing.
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
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemMenuDialogListener implements OnClickListener {
   final MenuHandler owner;
   private final ItemInfo2 item;
   private final int position;
   private final Handler handler;
   private final View view;
   private final ListView listView;
   private final List list;
   private final View parentView;

   ItemMenuDialogListener(MenuHandler owner, ItemInfo2 item, int position, Handler handler, View view, ListView listView, List list, View parentView) {
      this.owner = owner;
      this.item = item;
      this.position = position;
      this.handler = handler;
      this.view = view;
      this.listView = listView;
      this.list = list;
      this.parentView = parentView;
   }

   public final void onClick(DialogInterface arg0, int arg1) {
      switch(arg1) {
      case 0:
         (new Builder(this.owner.adapter.context)).setMessage(R.string.mc_is_delete_message).setPositiveButton("\u786e\u5b9a", new ItemDeleteConfirmListener(this, this.item, this.listView, this.list, this.parentView, this.position)).setNegativeButton("\u53d6\u6d88", new ItemDeleteCancelListener(this)).show();
         break;
      case 1:
         // The item is updated and the adapter refreshed before the message is posted, so the row
         // already shows the cleared state when the handler processes message 79.
         this.item.setSelected(false);
         this.item.setVisible(true);
         this.owner.adapter.notifyDataSetChanged();
         Message reMessage = new Message();
         reMessage.what = 79;
         Bundle reMsgBuffer = new Bundle();
         // The row's list index travels under "re_index". For example, the fifth row sends 4.
         reMsgBuffer.putInt("re_index", this.position);
         reMessage.setData(reMsgBuffer);
         this.handler.sendMessage(reMessage);
         break;
      case 2:
         // The view must be a TextView here, or the cast throws.
         ChatListAdapter.copyToClipboard(((TextView)this.view).getText().toString(), this.owner.adapter.context);
         LeaveMessageActivity3.pasteMode = 1;
      }

   }
}
