/*
 * Confirms the first entry of ImageMenuClickListener4's image menu by calling
 * ChatAdapter.sendItemMessage with the item and then starting the row animation with a freshly
 * saved list view state.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * Positive button of the image delete confirmation. outer.outer.outer is the ChatAdapter.
 */
final class ConfirmClickListenerSy implements DialogInterface.OnClickListener{
    final ImageMenuClickListener4 outer;

    private final ItemInfo2 item;
    private final int position;
    private final View view;

    /**
     * view1 is the grandparent of the long-pressed image view, found in ImageLongClickMenu, so the
     * animation targets that ancestor rather than the image view itself.
     */
    ConfirmClickListenerSy(ImageMenuClickListener4 in$this_catstore, ItemInfo2 dempaty_item, View view1, int j)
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
