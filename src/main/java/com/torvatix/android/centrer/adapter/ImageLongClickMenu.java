/*
 * Opens an options dialog from R.array.select_dialog_items_2 when an image is long-pressed and
 * hands the pick to ImageMenuClickListener4 with the item, its position and the grandparent view.
 */
package com.torvatix.android.centrer.adapter;

import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageLongClickMenu implements View.OnLongClickListener{
    final ChatAdapter outer;

    private final ItemInfo2 item;
    private final int position;

    ImageLongClickMenu (ChatAdapter in$this_catstore, ItemInfo2 dempaty_item, int j)
    {
        super();
        outer = in$this_catstore;
        item = dempaty_item;
        position = j;

    }

    @Override
    public final boolean onLongClick(View view)
    {
        // Grandparent of the pressed view; the cast throws if that ViewParent is not a View.
        View view1 = (View)view.getParent().getParent();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(outer.context);
        builder.setTitle(R.string.dialog_options_title).setItems(R.array.select_dialog_items_2, new ImageMenuClickListener4(this, item, view1, position));
        builder.create().show();
        return false;
    }

}
