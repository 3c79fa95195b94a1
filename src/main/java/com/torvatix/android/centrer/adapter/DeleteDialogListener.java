/*
 * Reacts to a menu choice for one message row. Choice 0 asks for confirmation, and its positive
 * button passes the deletion to ItemRemoveRefreshListener. Choice 1 clears the item's selected
 * flag, makes the item visible, refreshes the owning adapter and posts message 79 with the row
 * position to the supplied Handler.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class DeleteDialogListener implements DialogInterface.OnClickListener {
    final ItemActionHandler parent;

    private final ItemInfo2 mediaItem;
    private final int position;
    /**
     * Receives the message 79 that choice 1 posts; what it does with it is decided by its own
     * handleMessage.
     */
    private final Handler handler;
    private final ListView listView;
    private final List itemList;
    private final View itemView;

    DeleteDialogListener(ItemActionHandler parent, ItemInfo2 mediaItem, int position, Handler handler, ListView listView, List itemList, View itemView) {
        this.parent = parent;

        this.mediaItem = mediaItem;
        this.position = position;
        this.handler = handler;
        this.listView = listView;
        this.itemList = itemList;
        this.itemView = itemView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                new AlertDialog.Builder(parent.owner.context)
                 .setMessage(R.string.delmsg)
                 .setPositiveButton("确定", new ItemRemoveRefreshListener(this, mediaItem, listView, itemList, itemView, position))
                 .setNegativeButton("取消", new CancelDeleteListener2(this))
                 .show();
                break;
            case 1:
            {
                Message msg = new Message();

                // The item's flags change before notifyDataSetChanged so that the redrawn rows
                // already show it unselected and visible.
                mediaItem.setSelected(false);
                mediaItem.setVisible(true);
                parent.owner.notifyDataSetChanged();
                msg.what = 79;

                Bundle bundle = new Bundle();
                // The position travels under the key re_index, so the receiver must read that key;
                // for the row at position 3 the bundle holds re_index = 3.
                bundle.putInt("re_index", position);
                msg.setData(bundle);

                handler.sendMessage(msg);
            }
            break;
        }
    }
}
