/*
 * On a long press, opens a dialog titled R.string.deloperate that lists R.array.delete. The chosen
 * entry goes to MessageMenuClickListener2 together with the item, its position and the pressed
 * view's parent as the row view.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemLongClickListener5 implements View.OnLongClickListener {
    final MediaListAdapter owner;

    private final ItemInfo2 mediaItem;
    private final int position;

    ItemLongClickListener5(MediaListAdapter owner, ItemInfo2 mediaItem, int position){
        this.owner = owner;
        this.mediaItem = mediaItem;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // The parent of the pressed view is taken to be the whole row.
        View itemView = (View) view.getParent();

        new AlertDialog.Builder(owner.context)
                .setTitle(R.string.deloperate)
                .setItems(R.array.delete, new MessageMenuClickListener2(this, mediaItem, position, itemView))
                .create()
                .show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
