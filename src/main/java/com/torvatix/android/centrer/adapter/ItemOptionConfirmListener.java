/*
 * Runs a confirmed deletion from ItemOptionClickListener. It first calls
 * ChatAdapter.sendItemMessage with the item, then saves the list view's state and passes it,
 * together with the item list, parent row and position, to ChatAdapter.startItemAnimation.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemOptionConfirmListener implements DialogInterface.OnClickListener {

    /**
     * This is the only route from this listener to the adapter: menuListener.menuHandler.adapter.
     */
    final ItemOptionClickListener menuListener;
    private final View parent;
    private final int position;
    private final ListView listView;
    private final List<ItemInfo2> items;
    private final com.torvatix.android.centrer.model.ItemInfo2 item;

    ItemOptionConfirmListener(final ItemOptionClickListener menuListener, final com.torvatix.android.centrer.model.ItemInfo2 item, final ListView listView, final List<ItemInfo2> items, final View parent,
            final int position) {
        this.menuListener = menuListener;
        this.item = item;
        this.listView = listView;
        this.items = items;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The order matters: the adapter gets the item before the animation starts, and both use
        // the position taken when the menu opened.
        ChatAdapter.sendItemMessage(this.menuListener.menuHandler.adapter, this.item);
        // Captured before startItemAnimation alters the list, and passed in so the list position can be
        // restored.
        final Parcelable state = this.listView.onSaveInstanceState();
        final int firstVisiblePosition = this.listView.getFirstVisiblePosition();
        ChatAdapter.startItemAnimation(this.menuListener.menuHandler.adapter, this.items,
            this.parent, this.position, state);
    }
}
