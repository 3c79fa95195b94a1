/*
 * Dialog click handler that deletes one ItemInfo2 and then hands the row view, its position and
 * the list view's saved state to MediaListAdapter.animateItem, reaching the adapter through
 * owner.owner.adapter.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * Confirms deleting an item from the MediaListAdapter list. The list view's state is captured
 * after the delete and passed to animateItem.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ChatItemClickListener owner;
    /**
     * Item, row view and position are captured when the dialog is built and not checked again, so
     * they describe the row as it was when the dialog opened.
     */
    private final ItemInfo2 item;
    private final View view;
    private final int position;

    ConfirmClickListener(ChatItemClickListener owner, ItemInfo2 item, View view, int position) {
        this.owner = owner;
        this.item = item;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MediaListAdapter.deleteMessage(owner.owner.adapter, item);
        Parcelable state = owner.owner.adapter.listView.onSaveInstanceState();
        owner.owner.adapter.listView.getFirstVisiblePosition();
        MediaListAdapter.animateItem(owner.owner.adapter, owner.owner.adapter.items, view, position, state);
    }
}
