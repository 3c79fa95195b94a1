/*
 * Positive-button handler for the delete confirmation that ItemMenuClickListener5 shows for one
 * chat row. It reaches the ChatAdapter through the parent chain (ItemMenuClickListener5, then
 * ItemLongClickListener7, then adapter). It first hands the message to
 * ChatAdapter.sendItemMessage, then starts the row animation. The animation uses the row view and
 * position that were captured when the long-press menu opened.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ConfirmActionListener implements DialogInterface.OnClickListener {
    final ItemMenuClickListener5 parentListener;
    private final ItemInfo2 message;
    private final View itemView;
    private final int position;

    ConfirmActionListener(final ItemMenuClickListener5 parentListener, final ItemInfo2 message, final View itemView, final int position) {
        this.parentListener = parentListener;
        this.message = message;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ChatAdapter.sendItemMessage(this.parentListener.parentListener.adapter, this.message);
        // The list view state is captured after sendItemMessage has run and is handed to
        // startItemAnimation together with the adapter's item list.
        final Parcelable state = this.parentListener.parentListener.adapter.listView.onSaveInstanceState();
        final int firstVisiblePosition = this.parentListener.parentListener.adapter.listView.getFirstVisiblePosition();
        final ChatAdapter adapter = this.parentListener.parentListener.adapter;
        final List items = this.parentListener.parentListener.adapter.items;
        final View itemView = this.itemView;
        final int position = this.position;
        final boolean isLeft = this.parentListener.parentListener.adapter.isLeft;
        ChatAdapter.startItemAnimation(adapter, items, itemView, position, state);
    }
}
