/*
 * Handles the entry chosen in an item's dialog list. Entry 0 opens a delete confirmation whose
 * positive button hands the item, anchor view and position to ConfirmClickListener. Entry 1 clears
 * the item's selected flag, makes it visible, refreshes the adapter and sends message 23 with the
 * position under "re_index" to the adapter's handler.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;

final class ChatItemClickListener implements DialogInterface.OnClickListener {
    final com.torvatix.android.centrer.adapter.GroupItemLongClickListener owner;
    private final com.torvatix.android.centrer.model.ItemInfo2 item;
    private final int position;
    private final View anchorView;

    ChatItemClickListener(GroupItemLongClickListener owner, com.torvatix.android.centrer.model.ItemInfo2 item, int position, View anchorView) {
        super();
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Message m;
        Bundle b;
        // arg1 is the index of the tapped entry; any index other than 0 or 1 does nothing.
        switch (arg1) {
            case 0:
                new AlertDialog.Builder(this.owner.adapter.context).setMessage(R.string.dialog_confirm_delete).setPositiveButton("确定", new com.torvatix.android.centrer.adapter.ConfirmClickListener(this, this.item, anchorView, this.position)).setNegativeButton("取消", new com.torvatix.android.centrer.adapter.NoOpClickListener(this)).show();
                break;
            case 1:
                m = new Message();
                this.item.setSelected(false);
                this.item.setVisible(true);
                // The refresh runs before the message is posted, so the row is redrawn with its
                // new flags first.
                this.owner.adapter.notifyDataSetChanged();
                m.what = 23;
                b = new Bundle();
                b.putInt("re_index", this.position);
                m.setData(b);
                this.owner.adapter.handler.sendMessage(m);
                break;
        }
    }
}
