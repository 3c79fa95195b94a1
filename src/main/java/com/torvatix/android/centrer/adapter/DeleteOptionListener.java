/*
 * Handles a choice from an item option dialog with two actions. Option 0 asks for confirmation,
 * and on the positive button DeleteRestoreListener sends the item and animates its row. Option 1
 * marks the item unselected and visible, refreshes the adapter, and posts message 79 with the
 * item's index to the handler. Any other option is ignored.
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

final class DeleteOptionListener implements DialogInterface.OnClickListener {
    private final ItemInfo2 item;
    private final int index;
    private final Handler handler;
    private final List list;
    private final ListView listView;
    private final View view;
    final MenuHandler outer;

    DeleteOptionListener(final MenuHandler menuHandler, final ItemInfo2 item, int index, final Handler handler, final ListView listView, final List list, final View view) {
        outer = menuHandler;
        this.item = item;
        this.index = index;
        this.handler = handler;
        this.list = list;
        this.listView = listView;
        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The dialog uses the adapter's context from the MenuHandler;
                // DeleteRestoreListener gets the index as its position.
                new AlertDialog.Builder(outer.adapter.context)
                        .setMessage(R.string.dialog_confirm_delete)
                        .setPositiveButton("确定", new DeleteRestoreListener(this, item, listView, list, view, index))
                        .setNegativeButton("取消", new DeleteCancelListener3(this)).show();
                break;
            case 1:
                Message message = new Message();
                DeleteOptionListener.this.item.setSelected(false);
                DeleteOptionListener.this.item.setVisible(true);
                // The adapter is refreshed before the message is posted, and sendMessage only
                // queues the message for the handler's thread rather than running it here.
                outer.adapter.notifyDataSetChanged();
                message.what = 79;
                Bundle bundle = new Bundle();
                // The receiver must read the index under the same key, re_index.
                bundle.putInt("re_index", index);
                message.setData(bundle);
                handler.sendMessage(message);
                break;
            default:
                break;
        }
    }
}
