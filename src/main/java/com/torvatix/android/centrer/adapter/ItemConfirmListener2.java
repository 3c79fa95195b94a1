/*
 * Confirms deletion of a chat item chosen in ItemMenuClickListener7. It reaches the adapter
 * through owner.owner.adapter and hands over the item, the ListView, the backing list, the row's
 * anchor view and the position captured when the menu was built.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import java.util.List;

final class ItemConfirmListener2 implements DialogInterface.OnClickListener {
    private final com.torvatix.android.centrer.model.ItemInfo2 item;
    private final ListView listView;
    private final List items;
    private final View anchorView;
    /**
     * The row index fixed when the menu opened; it is passed unchanged to startItemAnimation.
     */
    private final int position;
    final ItemMenuClickListener7 owner;

    ItemConfirmListener2(ItemMenuClickListener7 owner, com.torvatix.android.centrer.model.ItemInfo2 item, ListView listView, List items, View anchorView, int position) {
        this.owner = owner;
        this.item = item;
        this.listView = listView;
        this.items = items;
        this.anchorView = anchorView;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // Deletion comes first, then the list state is saved, so startItemAnimation receives the
        // scroll position from before the rebuild.
        ChatAdapter.sendItemMessage(this.owner.owner.adapter, this.item);
        Parcelable state = this.listView.onSaveInstanceState();
        this.listView.getFirstVisiblePosition();
        ChatAdapter.startItemAnimation(this.owner.owner.adapter, this.items, this.anchorView, this.position, state);
    }
}
