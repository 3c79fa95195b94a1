/*
 * Long-press handler for an image row. It shows select_dialog_items_2 and routes the picked index
 * to an ImageMenuClickListener2 together with the item and its position.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageLongClickListener3 implements View.OnLongClickListener {
   final MessageAdapter adapter;
   private final ItemInfo2 item;
   private final int position;

   ImageLongClickListener3(MessageAdapter adapter, ItemInfo2 item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public final boolean onLongClick(View view) {
      // Climbs two parents, one more than audio, file, item and video rows do, so this layout
      // nesting decides which view the delete animation gets.
      View parent = (View)view.getParent().getParent();
      (new AlertDialog.Builder(this.adapter.context)).setTitle(R.string.dialog_options_title).setItems(R.array.select_dialog_items_2, new ImageMenuClickListener2(this, this.item, parent, this.position)).create().show();
      return false;
   }
}
