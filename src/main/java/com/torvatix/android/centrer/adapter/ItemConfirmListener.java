/*
 * Positive-button handler for the delete confirmation built by ItemMenuListener2. It reaches the
 * adapter through its parent menu listener and then MessageLongClickListener3.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemConfirmListener implements DialogInterface.OnClickListener {
    final ItemMenuListener2 parent;
    private final ItemInfo2 entity;
    private final View view;
    private final int position;

    ItemConfirmListener(ItemMenuListener2 parent, ItemInfo2 entity, View view, int position) {
        this.parent = parent;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatListAdapter.sendItemMessage(parent.parent.adapter, entity);
        // The list state is saved after sendItemMessage. That state goes to animateRow with the
        // row view and position captured at the long press.
        Parcelable state = parent.parent.adapter.listView.onSaveInstanceState();
        parent.parent.adapter.listView.getFirstVisiblePosition();
        ChatListAdapter.animateRow(parent.parent.adapter,parent.parent.adapter.items, view, position, state);
    }
}
