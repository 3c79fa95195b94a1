/*
 * Positive-button handler for the image delete confirmation built by ImageMenuListener2. It
 * reaches the adapter through its parent menu listener and that listener's long-click parent.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageConfirmListener2  implements DialogInterface.OnClickListener{
    final ImageMenuListener2 parent;
    private  final ItemInfo2 entity;
    private  final View view;
    private  final int position;

    ImageConfirmListener2(ImageMenuListener2 parent, ItemInfo2 entity, View view, int position) {
        this.parent = parent;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatListAdapter.sendItemMessage(parent.parent.adapter,entity);
        // The list state is captured after sendItemMessage returns. It is passed to animateRow
        // along with the row view and position that were recorded at the long press.
        Parcelable state = parent.parent.adapter.listView.onSaveInstanceState();
        parent.parent.adapter.listView.getFirstVisiblePosition();
        ChatListAdapter.animateRow(parent.parent.adapter,parent.parent.adapter.items, view, position, state);
    }
}
