/*
 * Runs the confirmed action for a leave-message row. It reaches the ChatListAdapter through three
 * owner links (this listener, then ReportItemClickListener, then ReportLongClickListener), passes
 * it the item, and then animates the row.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

final class ReportConfirmClickListener implements DialogInterface.OnClickListener {
    private final ItemInfo2 item;
    private final int position;
    private final View view;
    final ReportItemClickListener owner;

    ReportConfirmClickListener(final ReportItemClickListener owner, final ItemInfo2 item,
            final View view,final int position) {
        this.owner    = owner;
        this.item    = item;
        this.position = position;
        this.view    = view;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // sendItemMessage runs first. The list state is saved after it and handed to animateRow
        // together with the row view and the position captured at long-press time.
        ChatListAdapter.sendItemMessage(owner.owner.owner, item);
        final Parcelable state = owner.owner.owner.listView.onSaveInstanceState();
        final int index = owner.owner.owner.listView.getFirstVisiblePosition();
        
        ChatListAdapter.animateRow(owner.owner.owner, owner.owner.owner.items, view,
        		position, state);
        
    }
}
