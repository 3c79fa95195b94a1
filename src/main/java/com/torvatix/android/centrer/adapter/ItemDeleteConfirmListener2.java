/*
 * Serves as the positive button of the delete confirmation for a selected text item. It deletes
 * the item through the adapter, saves the list view's scroll state, then passes the list, row
 * container, position and that state to the adapter's removal animation.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemDeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final ItemMenuClickListener2 owner;
    private final ItemInfo2 item;
    private final ListView listView;
    private final List list;
    /**
     * This is the row container that the animation runs on, not the pressed TextView.
     */
    private final View view;
    private final int position;

    ItemDeleteConfirmListener2(ItemMenuClickListener2 owner, ItemInfo2 item, ListView listView, List list, View view, int position) {
        this.owner = owner;
        this.item = item;
        this.listView = listView;
        this.list = list;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The item is deleted through the adapter first, and the list entry is handed to the
        // animation step only afterwards.
        MessageListAdapter2.deleteMessage(owner.owner.owner, item);
        // The scroll state is captured before the row changes, so the saved state reflects the
        // list as the user saw it.
        Parcelable parcelable = listView.onSaveInstanceState();
        listView.getFirstVisiblePosition();
        MessageListAdapter2.startItemAnimation(owner.owner.owner, list, view, position, parcelable);
    }
}
