/*
 * Long-press handler for ChatAdapter rows. It shows the options dialog from
 * R.array.select_dialog_items_2 and passes the chosen index to an ItemMenuClickListener5 that
 * keeps the message, row layout and position.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemLongClickListener7 implements View.OnLongClickListener {
    final ChatAdapter adapter;
    private final ItemInfo2 message;
    private final int position;

    ItemLongClickListener7(final ChatAdapter adapter, final ItemInfo2 message, final int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View v) {
        // The row layout is the pressed view's grandparent, two levels up, which assumes the view
        // sits that deep in the row.
        final View layout = (View) v.getParent().getParent();
        new AlertDialog.Builder(this.adapter.context).setTitle(R.string.dialog_options_title).setItems(R.array.select_dialog_items_2, new ItemMenuClickListener5(this, this.message, layout, this.position)).create().show();
        return false;
    }
}
