/*
 * Shows the same image options dialog as ImageLongClickMenu, built on the ChatAdapter's context,
 * but routes picks to ImageMenuClickListenerB.
 */
package com.torvatix.android.centrer.adapter;

import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageLongClickMenuB implements View.OnLongClickListener{
    final ChatAdapter outer;

    private final ItemInfo2 item;
    private final int position;

    ImageLongClickMenuB (ChatAdapter in$this_catstore, ItemInfo2 dempaty_item, int j)
    {
        super();
        outer = in$this_catstore;
        item = dempaty_item;
        position = j;

    }
    @Override
    public final boolean onLongClick(View view)
    {
        // Reassigns the parameter to the pressed view's grandparent, which ImageMenuClickListenerB
        // later hands to the confirmation listener as the view to animate.
        view = (View)view.getParent().getParent();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(outer.context);
        builder.setTitle(R.string.dialog_options_title).setItems(R.array.select_dialog_items_2, new ImageMenuClickListenerB(this,item, view, position));
        builder.create().show();
        return false;
    }
}
