/*
 * Shows an options dialog from R.array.select_dialog_items_3 on long press, the only item handler
 * here using that array, and sends the pick to ItemMenuClickListenerB.
 */
package com.torvatix.android.centrer.adapter;

import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemLongClickMenuB implements View.OnLongClickListener{
    final ChatAdapter outer;

    private final ItemInfo2 item;
    private final int position;

    ItemLongClickMenuB (ChatAdapter in$this_catstore, ItemInfo2 dempaty_item, int j)
    {
        super();
        outer = in$this_catstore;
        item = dempaty_item;
        position = j;

    }

    @Override
    public final boolean onLongClick(View view)
    {
        // Direct parent of the pressed view; ItemMenuClickListenerB later passes it to
        // ConfirmClickListenerSl as the view to animate.
        View view1 = (View)view.getParent();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(outer.context);
        builder.setTitle(R.string.dialog_options_title).setItems(R.array.select_dialog_items_3, new ItemMenuClickListenerB(this, item, position, view1));
        builder.create().show();
        return false;
    }


}
