/*
 * Performs a confirmed text deletion for a selected message. It sends the item through
 * ChatAdapter.sendItemMessage, then starts ChatAdapter.startItemAnimation on the parent row view
 * with the shared list, the stored position and the list view's saved state.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemDialogConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Gives this listener its path to the adapter, through menuListener.menuHandler.adapter.
     */
    final ItemDialogClickListener2 menuListener;
    private final View parent;
    private final int position;
    private final ListView listView;
    private final List<ItemInfo2> items;
    private final com.torvatix.android.centrer.model.ItemInfo2 item;

    ItemDialogConfirmListener(final ItemDialogClickListener2 menuListener, final com.torvatix.android.centrer.model.ItemInfo2 item, final ListView listView, final List<ItemInfo2> items,
                               final View parent, final int position) {
        this.menuListener = menuListener;
        this.item = item;
        this.listView = listView;
        this.items = items;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The position was captured when the menu opened, so rows added or removed while the
        // dialog was open would point these calls at another entry.
        ChatAdapter.sendItemMessage(this.menuListener.menuHandler.adapter, this.item);
        // Saved before the list changes and handed to startItemAnimation for restoring the scroll state.
        final Parcelable state = this.listView.onSaveInstanceState();
        final int firstVisiblePosition = this.listView.getFirstVisiblePosition();
        ChatAdapter.startItemAnimation(this.menuListener.menuHandler.adapter, this.items,
            this.parent, this.position, state);
    }
}
