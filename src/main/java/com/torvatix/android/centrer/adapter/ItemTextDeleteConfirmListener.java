/*
 * Serves as the positive button of the delete confirmation for a text item that is neither
 * editable nor selected. It deletes the item through the adapter, saves the list view's scroll
 * state, and starts the adapter's removal animation for the row container at the stored position.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemTextDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ItemTextMenuClickListener owner;
    private final ItemInfo2 item;
    private final ListView listView;
    private final List list;
    private final View view;
    private final int position;

    ItemTextDeleteConfirmListener(ItemTextMenuClickListener owner, ItemInfo2 item, ListView listView, List list, View view, int position) {
        this.owner = owner;
        this.item = item;
        this.listView = listView;
        this.list = list;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The item is deleted through the adapter before the animation, and the animation step
        // handles the list entry afterwards.
        MessageListAdapter2.deleteMessage(owner.owner.owner, item);
        // The state is captured before any row change and is carried to the animation step.
        Parcelable parcelable = listView.onSaveInstanceState();
        listView.getFirstVisiblePosition();
        MessageListAdapter2.startItemAnimation(owner.owner.owner, list, view, position, parcelable);
    }
}
