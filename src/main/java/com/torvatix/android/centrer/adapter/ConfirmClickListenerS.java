/*
 * Carries out the positive choice of a confirmation dialog: it passes the captured item to
 * MediaListAdapter.deleteMessage, then snapshots the list view state and starts animateItem for
 * the captured row.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * Delete confirmation for MediaListAdapter. owner.owner.owner is that adapter, not
 * ChatAdapter.
 */
final class ConfirmClickListenerS implements DialogInterface.OnClickListener{

    final MessageMenuClickListener2 owner;
    private final ItemInfo2 item;
    private final int position;
    private final View view;

    ConfirmClickListenerS(MessageMenuClickListener2 messagemenuclicklistener2, ItemInfo2 dempaty_item, View view1, int j)
    {
        owner = messagemenuclicklistener2;
        item = dempaty_item;
        position = j;
        view = view1;

    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        MediaListAdapter.deleteMessage(owner.owner.owner, item);
        // The list view state is read only after deleteMessage returns, and it is then handed to
        // animateItem together with the adapter's items, the stored view and the stored position.
        Parcelable s = owner.owner.owner.listView.onSaveInstanceState();
        int i1 = owner.owner.owner.listView.getFirstVisiblePosition();
        MediaListAdapter.animateItem(owner.owner.owner, owner.owner.owner.items, view, position, s);
    }

}
