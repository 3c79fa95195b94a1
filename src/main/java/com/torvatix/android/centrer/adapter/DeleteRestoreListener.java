/*
 * Runs when the user confirms the deletion asked for by DeleteOptionListener. It first calls
 * ChatListAdapter.sendItemMessage for the item. It then saves the ListView's instance state and
 * passes the list, row view, position and that state to ChatListAdapter.animateRow, reaching the
 * adapter through the outer listener's MenuHandler.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class DeleteRestoreListener implements DialogInterface.OnClickListener {
    private final List list;
    private final ListView listView;
    private final ItemInfo2 item;
    private final View view;
    private final int position;
    final DeleteOptionListener outer;

    DeleteRestoreListener(final DeleteOptionListener listener, final ItemInfo2 item, final ListView listView, final List list, final View view, int position) {
        outer = listener;
        this.item = item;
        this.listView = listView;
        this.list = list;
        this.view = view;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ChatListAdapter.sendItemMessage(outer.outer.adapter, item);
        // The state is taken before animateRow runs, so it reflects the list as it was before the
        // row changes.
        Parcelable listState = listView.onSaveInstanceState();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        ChatListAdapter adapter = outer.outer.adapter;
        List currentList = list;
        View currentView = view;
        int currentPosition = position;
        boolean incoming = outer.outer.adapter.isIncoming;
        ChatListAdapter.animateRow(adapter, currentList, currentView, currentPosition, listState);
    }
}
