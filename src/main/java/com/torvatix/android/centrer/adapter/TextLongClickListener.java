/*
 * Long-press handler for a text row. It shows select_dialog_items_copyl3 and routes the choice to
 * a TextMenuClickListener. It passes no view or position, and that listener has no delete entry.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class TextLongClickListener implements View.OnLongClickListener {
   final MessageAdapter adapter;
   private final ItemInfo2 item;

   TextLongClickListener(MessageAdapter adapter, ItemInfo2 item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final boolean onLongClick(View view) {
      (new AlertDialog.Builder(this.adapter.context)).setTitle(R.string.dialog_options_title).setItems(R.array.select_dialog_items_copyl3, new TextMenuClickListener(this, this.item)).create().show();
      // Returning false leaves the long press unconsumed.
      return false;
   }
}
