/*
 * Positive-button handler for the delete confirmation opened from MessageMenuListener2. It reaches
 * the ChatListAdapter through two parent links, passing first through the menu listener and then
 * through the long-click listener.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

final class ConfirmDeleteListener2 implements DialogInterface.OnClickListener {
    private final ItemInfo2 entity;
    final MessageMenuListener2 parent;
    private final View view;
    private final int position;


    ConfirmDeleteListener2(MessageMenuListener2 parent, ItemInfo2 entity, View view, int position) {
        this.parent = parent;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatListAdapter.sendItemMessage(parent.parent.adapter,entity);
        // The list state is saved after sendItemMessage has run. It is then handed to animateRow
        // together with the row view and position captured when the menu was opened.
        Parcelable state = parent.parent.adapter.listView.onSaveInstanceState();
        parent.parent.adapter.listView.getFirstVisiblePosition();
        ChatListAdapter.animateRow(parent.parent.adapter,parent.parent.adapter.items,view, position, state);
    }
}
