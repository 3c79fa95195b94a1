/*
 * Builds context menus from messages about chat rows. Each message carries the tapped view in obj
 * and the row's list index in arg1. The handler looks up the item, copies its editable flag onto
 * the adapter as isIncomingRow, and picks a menu from the message kind (what 0, 1 or 2) and the
 * item's selected state. Each menu listener receives this handler as its owner, which gives it the
 * adapter and context. It also receives the list, ListView, row view and index it needs for
 * deleting, resetting or copying.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog.Builder;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class MenuHandler extends Handler {
   final ChatListAdapter adapter;
   private final List list;
   private final Handler handler;
   private final ListView listView;

   MenuHandler(ChatListAdapter adapter, List list, Handler handler, ListView listView) {
      this.adapter = adapter;
      this.list = list;
      this.handler = handler;
      this.listView = listView;
   }

   public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      // obj must be a View and arg1 a valid index into list, or the cast or get throws.
      View v = (View)msg.obj;
      ItemInfo2 entity = (ItemInfo2)this.list.get(msg.arg1);
      int index = msg.arg1;
      // Overwritten on every message, so the adapter's flag always matches the row most recently
      // handled here.
      this.adapter.isIncomingRow = entity.isEditable();
      switch(msg.what) {
      // Kind 0, text rows: incoming rows get copy only, selected rows get ItemMenuDialogListener's
      // menu, and all others get the normal menu. The parent view is passed along so that a
      // confirmed delete can animate the whole row.
      case 0:
         View parentView = (View)v.getParent();
         if(this.adapter.isIncomingRow) {
            (new Builder(this.adapter.context)).setTitle(R.string.chat_menu_title).setItems(R.array.im_copy_button_only, new CopyTextDialogListener(this, v)).create().show();
         } else if(entity.isSelected()) {
            (new Builder(this.adapter.context)).setTitle(R.string.chat_menu_title).setItems(R.array.im_paste_copy_button, new ItemMenuDialogListener(this, entity, index, this.handler, v, this.listView, this.list, parentView)).create().show();
         } else {
            (new Builder(this.adapter.context)).setTitle(R.string.chat_menu_title).setItems(R.array.im_normal_button, new ImageMenuDialogListener(this, v, entity, this.listView, this.list, parentView, index)).create().show();
         }
         break;
      // Kind 1 follows the same three-way choice, but its copy entries read the string stored on
      // the ImageView under R.id.tv_chatImageView1 rather than view text.
      case 1:
         View view = (View)v.getParent();
         if(this.adapter.isIncomingRow) {
            (new Builder(this.adapter.context)).setTitle(R.string.chat_menu_title).setItems(R.array.im_copy_button_only, new TagCopyDialogListener(this, v)).create().show();
         } else if(entity.isSelected()) {
            (new Builder(this.adapter.context)).setTitle(R.string.chat_menu_title).setItems(R.array.im_clear_button, new ReadMenuDialogListener(this, entity, index, this.handler, this.listView, this.list, view)).create().show();
         } else {
            (new Builder(this.adapter.context)).setTitle(R.string.chat_menu_title).setItems(R.array.im_normal_button, new TagMenuDialogListener(this, v, entity, this.listView, this.list, view, index)).create().show();
         }
         break;
      // Kind 2 shows nothing for incoming rows. Otherwise, selected rows get the clear menu and
      // unselected rows the delete menu.
      case 2:
         if(!this.adapter.isIncomingRow) {
            View rowParent = (View)v.getParent();
            if(entity.isSelected()) {
               (new Builder(this.adapter.context)).setTitle(R.string.chat_menu_title).setItems(R.array.im_clear_button, new DeleteOptionListener(this, entity, index, this.handler, this.listView, this.list, rowParent)).create().show();
            } else {
               (new Builder(this.adapter.context)).setTitle(R.string.chat_menu_title).setItems(R.array.im_delete_menu_button, new ConfirmDialogListener(this, entity, this.listView, this.list, rowParent, index)).create().show();
            }
         }
      }

   }
}
