/*
 * Dispatches the entry chosen in a chat item's menu. Entry 0 shows a confirmation dialog wired to
 * ItemConfirmListener2, which does the deletion, and ItemCancelListener2. Entry 1 clears the
 * item's selected flag, makes it visible, refreshes the adapter and posts message 79 with the row
 * position under "re_index".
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

import java.util.List;

/**
 * Context menu actions for a chat list item.
 */
final class ItemMenuClickListener7 implements DialogInterface.OnClickListener {
    private final com.torvatix.android.centrer.model.ItemInfo2 item;
    private final int position;
    /**
     * The handler is supplied by the caller, unlike ChatItemClickListener, which uses the
     * adapter's handler, so message 79 goes wherever that caller routes it.
     */
    private final Handler handler;
    private final ListView listView;
    private final List items;
    private final View anchorView;
    final ItemMenuHandler owner;

    ItemMenuClickListener7(ItemMenuHandler owner, com.torvatix.android.centrer.model.ItemInfo2 item, int position, Handler handler, ListView listView, List items, View anchorView) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.handler = handler;
        this.listView = listView;
        this.items = items;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Message msg;
        Bundle bundle;
        // Indexes other than 0 and 1 are ignored.
        switch (arg1) {
            case 0:
                new AlertDialog.Builder(this.owner.adapter.context).setMessage(R.string.dialog_confirm_delete).setPositiveButton("确定", new ItemConfirmListener2(this, item, listView, items, anchorView, position)).setNegativeButton("取消", new ItemCancelListener2(this)).show();
                break;
            case 1:
                msg = new Message();
                item.setSelected(false);
                item.setVisible(true);
                this.owner.adapter.notifyDataSetChanged();
                msg.what = 79;
                bundle = new Bundle();
                bundle.putInt("re_index", this.position);
                msg.setData(bundle);
                this.handler.sendMessage(msg);
                break;
        }
    }
}
