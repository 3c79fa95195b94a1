/*
 * Handles a row menu from ItemMenuHandler in which only the first entry does anything. That entry
 * opens a delete confirmation with ShareConfirmListener as the positive button and
 * ShareCancelListener as the negative one. The item, list view, backing list, anchor view and
 * position captured at construction are passed through to the confirm listener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.R;

import java.util.List;

final class ShareMenuClickListener2 implements DialogInterface.OnClickListener {
    private final com.torvatix.android.centrer.model.ItemInfo2 item;
    private final ListView listView;
    private final List items;
    private final View anchorView;
    private final int position;
    final ItemMenuHandler owner;

    ShareMenuClickListener2(ItemMenuHandler owner, com.torvatix.android.centrer.model.ItemInfo2 item, ListView listView, List items, View anchorView, int position) {
        this.owner = owner;
        this.item = item;
        this.listView = listView;
        this.items = items;
        this.anchorView = anchorView;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // Only index 0 is handled; any other menu entry does nothing.
        switch (arg1) {
            case 0:
                new AlertDialog.Builder(this.owner.adapter.context).setMessage(R.string.dialog_confirm_delete).setPositiveButton("确定", new ShareConfirmListener(this, item, listView, items, anchorView, position)).setNegativeButton("取消", new ShareCancelListener(this)).show();
                break;
        }
    }
}
