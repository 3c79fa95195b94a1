/*
 * Carries out the menu for a selected picture item. Choice 0 opens a delete confirmation whose
 * positive button deletes the row and animates it out. Choice 1 clears the selection, sets the
 * item's path to "0%", refreshes the adapter and posts message 79 carrying the row position under
 * "re_index". The owning ItemActionHandler supplies the context and adapter.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemResendMenuClickListener implements DialogInterface.OnClickListener {
    final ItemActionHandler owner;
    private final ItemInfo2 item;
    private final int position;
    private final Handler handler;
    private final ListView listView;
    private final List list;
    private final View view;

    ItemResendMenuClickListener(ItemActionHandler owner, ItemInfo2 item, int position, Handler handler, ListView listView, List list, View view) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.handler = handler;
        this.listView = listView;
        this.list = list;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: 
                (new android.app.AlertDialog.Builder(owner.owner.context))
                        .setMessage(R.string.dialog_confirm_delete)
                        .setPositiveButton("\u786E\u5B9A", new ItemResendConfirmListener(this, item, listView, list, view, position))
                        .setNegativeButton("\u53D6\u6D88", new ItemResendCancelListener(this))
                        .show();
                break;

            case 1: 
                item.setSelected(false);
                // The path is reset before notifyDataSetChanged, so the redraw already shows "0%"
                // by the time the handler receives message 79.
                item.setPath("0%");
                owner.owner.notifyDataSetChanged();
                // For position 2, the handler receives what = 79 with re_index = 2.
                Message mesRefresh = new Message();
                mesRefresh.what = 79;
                Bundle myrefreshBundle = new Bundle();
                myrefreshBundle.putInt("re_index", position);
                mesRefresh.setData(myrefreshBundle);
                handler.sendMessage(mesRefresh);
                break;
        }
    }
}
