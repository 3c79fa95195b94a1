/*
 * Serves as the positive button of the delete confirmation for a selected picture item. It deletes
 * the item through the adapter, saves the list view's scroll state, and starts the adapter's
 * removal animation for the row container at the stored position.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemResendConfirmListener implements DialogInterface.OnClickListener {
    final ItemResendMenuClickListener owner;
    private final ItemInfo2 item;
    private final ListView listView;
    private final List list;
    private final View view;
    private final int position;

    ItemResendConfirmListener(ItemResendMenuClickListener owner, ItemInfo2 item, ListView listView, List list, View view, int position) {
        this.owner = owner;
        this.item = item;
        this.listView = listView;
        this.list = list;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Deletion comes first, and the list entry is left for the animation step to remove.
        MessageListAdapter2.deleteMessage(owner.owner.owner, item);
        // The scroll state is taken before the row changes and is handed to the animation along
        // with the position.
        Parcelable parcelable = listView.onSaveInstanceState();
        listView.getFirstVisiblePosition();
        MessageListAdapter2.startItemAnimation(owner.owner.owner, list, view, position, parcelable);
    }
}
