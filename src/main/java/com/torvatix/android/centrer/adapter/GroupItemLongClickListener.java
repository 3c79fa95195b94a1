/*
 * Long-press handler for MediaListAdapter rows. It opens an options dialog listing
 * R.array.select_dialog_items_0, and a ChatItemClickListener holding the message, position and row
 * layout handles the chosen index.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class GroupItemLongClickListener implements View.OnLongClickListener {
    final MediaListAdapter adapter;
    private final ItemInfo2 message;
    private final int position;

    GroupItemLongClickListener(final MediaListAdapter adapter, final ItemInfo2 message, final int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View view) {
        // Only one level up is taken as the row layout here.
        final View layout = (View) view.getParent();
        new AlertDialog.Builder(this.adapter.context).setTitle(R.string.dialog_options_title).setItems(R.array.select_dialog_items_0, new ChatItemClickListener(this, this.message, this.position, layout)).create().show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
