/*
 * Runs when the image-message delete confirmation is accepted. It passes the item to
 * MessageListAdapter2.deleteMessage, saves the list's scroll state, and hands the row list, row
 * view, position and that state to MessageListAdapter2.startItemAnimation.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemSaveRefreshListener implements DialogInterface.OnClickListener {
    /**
     * The adapter is reached through owner.parent.owner, the same adapter whose Context built the
     * confirmation dialog.
     */
    final ImageOptionsListener owner;

    private final ItemInfo2 mediaItem;
    private final ListView listView;
    private final List itemList;
    private final View itemView;
    private final int position;

    ItemSaveRefreshListener(ImageOptionsListener owner, ItemInfo2 mediaItem, ListView listView, List itemList, View itemView, int position) {
        this.owner = owner;

        this.mediaItem = mediaItem;
        this.listView = listView;
        this.itemList = itemList;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        MessageListAdapter2 adapter = owner.parent.owner;
        // Both static calls receive the same adapter instance, taken once from the listener chain.
        MessageListAdapter2.deleteMessage(adapter, mediaItem);

        // The scroll state is taken after deleting but before startItemAnimation, which receives it
        // together with the row and position.
        Parcelable statePara = listView.onSaveInstanceState();

        int index = listView.getFirstVisiblePosition();

        // The position is the one captured when the menu was opened, not looked up again at
        // confirmation time.
        MessageListAdapter2.startItemAnimation(owner.parent.owner, itemList, itemView, position, statePara);
    }
}
