/*
 * Handles confirmation for the first option of ItemMenuClickListener4: it sends the item through
 * ChatAdapter.sendItemMessage, saves the list view state, then animates the row at the stored
 * position.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * Positive button of the delete confirmation. outer.outer.outer is the ChatAdapter that owns
 * the list.
 */
final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener{
    final ItemMenuClickListener4 outer;

    private final ItemInfo2 item;
    private final int position;
    private final View view;

    /**
     * view1 is two levels above the long-pressed view (found by ItemLongClickMenu), and j is the
     * position captured when that listener was attached.
     */
    ConfirmDeleteClickListener(ItemMenuClickListener4 in$this_catstore, ItemInfo2 dempaty_item, View view1, int j)
    {
        super();
        outer = in$this_catstore;
        item = dempaty_item;
        position = j;
        view = view1;


    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ChatAdapter.sendItemMessage(outer.outer.outer, item);
        Parcelable s = outer.outer.outer.listView.onSaveInstanceState();
        int i1 = outer.outer.outer.listView.getFirstVisiblePosition();
        ChatAdapter.startItemAnimation(outer.outer.outer, outer.outer.outer.items, view, position, s);
    }
}
