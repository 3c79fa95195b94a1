/*
 * Long-press handler for a generic message row. It shows select_dialog_items_0 and routes the
 * picked index to an ItemMenuClickListener, which carries the item, its position and the pressed
 * view's parent.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemLongClickListener2 implements View.OnLongClickListener {
   final MessageAdapter adapter;
   private final ItemInfo2 item;
   private final int position;

   ItemLongClickListener2(MessageAdapter adapter, ItemInfo2 item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public final boolean onLongClick(View view) {
      // One level up from the pressed view; the delete animation later receives this view.
      View parent = (View)view.getParent();
      (new AlertDialog.Builder(this.adapter.context)).setTitle(R.string.dialog_options_title).setItems(R.array.select_dialog_items_0, new ItemMenuClickListener(this, this.item, this.position, parent)).create().show();
      // ItemMenuClickListener is constructed with position before view, the reverse of the other
      // menu listeners.
      return false;
   }
}
