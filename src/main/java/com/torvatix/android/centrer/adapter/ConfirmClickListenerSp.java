/*
 * Handles the positive button of ItemMenuClickListenerC's confirmation by passing the stored item
 * to ChatAdapter.sendItemMessage and then animating the stored row.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * Positive button of the confirmation. outer.outer.outer is the ChatAdapter.
 */
final class ConfirmClickListenerSp implements DialogInterface.OnClickListener{
    final ItemMenuClickListenerC outer;

    private final ItemInfo2 item;
    private final int position;
    private final View view;

    ConfirmClickListenerSp(ItemMenuClickListenerC in$this_catstore, ItemInfo2 dempaty_item, View view1, int j)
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
        // The list view state is captured after sendItemMessage returns and given to
        // startItemAnimation along with the adapter's items, the row view (the parent of the
        // long-pressed view) and its position.
        Parcelable s = outer.outer.outer.listView.onSaveInstanceState();
        int i1 = outer.outer.outer.listView.getFirstVisiblePosition();
        ChatAdapter.startItemAnimation(outer.outer.outer, outer.outer.outer.items, view, position, s);
    }
}
