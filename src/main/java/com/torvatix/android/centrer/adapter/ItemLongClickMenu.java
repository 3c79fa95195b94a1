/*
 * Long-press handler that opens an options dialog from R.array.select_dialog_items_0 and routes
 * the choice to ItemMenuClickListener4, passing the item, position and the pressed view's
 * grandparent.
 */
package com.torvatix.android.centrer.adapter;

import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemLongClickMenu implements View.OnLongClickListener{

    private final ItemInfo2 item;
    private final int position;
    final ChatAdapter outer;

    ItemLongClickMenu (ChatAdapter in$this_catstore, ItemInfo2 dempaty_item, int j)
    {
        super();
        outer = in$this_catstore;
        item = dempaty_item;
        position = j;

    }

    @Override
    public final boolean onLongClick(View view)
    {
        // Grandparent, unlike the B, C and D handlers, which take the direct parent; the cast
        // throws if it is not a View.
        View view1 = (View)view.getParent().getParent();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(outer.context);
        builder.setTitle(R.string.dialog_options_title).setItems(R.array.select_dialog_items_0, new ItemMenuClickListener4(this, item, position, view1));
        builder.create().show();
        return false;
    }
}
