/*
 * On a long press, opens a dialog titled record_edit listing the siren_list_edit entries and
 * passes the choice to an ItemDialogListener with the item, its position and the row view.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemEditLongClickListener implements View.OnLongClickListener {

    final MediaListAdapter owner;
    private final ItemInfo2 item;
    private final int position;

    ItemEditLongClickListener(MediaListAdapter owner, ItemInfo2 item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The pressed view's parent is taken as the row, so this listener must sit on a direct
        // child of the row layout.
        View rowView = (View) view.getParent();
        AlertDialog dialog = new AlertDialog.Builder(owner.context)
                .setTitle(R.string.record_edit)
                .setItems(R.array.siren_list_edit, new ItemDialogListener(this, item, position, rowView))
                .create();
        dialog.show();
        // Returns false, reporting the long click as not consumed.
        return false;
    }
}
