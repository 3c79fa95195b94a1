/*
 * Completes a confirmed deletion chosen from ItemMenuClickListener6. The item is passed to
 * ChatAdapter.sendItemMessage, and then ChatAdapter.startItemAnimation gets the adapter, the item
 * list, the parent row view, the row position and the saved list state.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemMenuConfirmListener implements DialogInterface.OnClickListener {

    /**
     * The adapter is reached through this chain rather than through a field of its own.
     */
    final ItemMenuClickListener6 menuListener;
    private final View parent;
    private final int position;
    private final ListView listView;
    private final List<ItemInfo2> items;
    private final com.torvatix.android.centrer.model.ItemInfo2 item;

    ItemMenuConfirmListener(final ItemMenuClickListener6 menuListener, final com.torvatix.android.centrer.model.ItemInfo2 item, final ListView listView, final List<ItemInfo2> items,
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
        // The item goes to the adapter first and the animation starts second, and both rely on the
        // position recorded when the options list opened.
        ChatAdapter.sendItemMessage(this.menuListener.menuHandler.adapter, this.item);
        // The state is taken before startItemAnimation changes the list, then passed to it so the list can
        // be restored afterwards.
        final Parcelable state = this.listView.onSaveInstanceState();
        final int firstVisiblePosition = this.listView.getFirstVisiblePosition();
        ChatAdapter.startItemAnimation(this.menuListener.menuHandler.adapter, this.items,
             this.parent, this.position, state);
    }
}
