/*
 * Runs on a confirming click for a TagMenuDialogListener. It first calls
 * ChatListAdapter.sendItemMessage for the item, reaching the adapter through the listener's owner.
 * It then saves the ListView's instance state and passes the list, row view, position and that
 * state to ChatListAdapter.animateRow.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ListRestoreListener implements DialogInterface.OnClickListener {
    private final List list;
    private final ListView listView;
    private final ItemInfo2 item;
    private final View view;
    private final int position;
    final TagMenuDialogListener outer;

    ListRestoreListener(final TagMenuDialogListener listener, final ItemInfo2 item, final ListView listView, final List list, final View view, int position) {
        outer = listener;
        this.item = item;
        this.listView = listView;
        this.list = list;
        this.view = view;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ChatListAdapter.sendItemMessage(outer.owner.adapter, item);
        // The state is captured before animateRow runs, so it holds the list's state from before
        // the row changes.
        Parcelable listState = listView.onSaveInstanceState();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        ChatListAdapter adapter = outer.owner.adapter;
        List currentList = list;
        View currentView = view;
        int currentPosition = position;
        boolean incoming = outer.owner.adapter.isIncoming;
        ChatListAdapter.animateRow(adapter, currentList, currentView, currentPosition, listState);
    }
}
