/*
 * Acts on the text-message long-press menu. Index 0 opens a delete confirmation that uses
 * MessageDeleteConfirmListener2 and MessageDeleteCancelListener2. Index 1 resets the item's flags,
 * refreshes the list, and posts what 22 with "re_index" to the adapter's handler. Index 2 copies
 * the share URL text to the clipboard and sets LeaveMessageActivity3.pasteMode to 1. Any other
 * index does nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

// 消息长按菜单监听事件
final class MessageMenuClickListener implements DialogInterface.OnClickListener {
    final MessageLongClickListener2 owner;
    private final ItemInfo2 item;
    private final int position;
    private final View anchorView;

    MessageMenuClickListener(MessageLongClickListener2 outer, ItemInfo2 itemInfo, int pos, View anchor) {
        this.owner = outer;
        this.item = itemInfo;
        this.position = pos;
        this.anchorView = anchor;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only case 1 assigns message and breaks out of the switch; every other case returns, so
        // the bundle-and-send tail below runs only for case 1.
        Message message;
        switch (i) {
            case 0:
                new AlertDialog.Builder(this.owner.adapter.context).setMessage(R.string.sure_delete).setPositiveButton("确定", new MessageDeleteConfirmListener2(this, this.item, this.anchorView, this.position)).setNegativeButton("取消", new MessageDeleteCancelListener2(this)).show();
                return;
            case 1:
                this.item.setSelected(false);
                this.item.setVisible(true);
                this.owner.adapter.notifyDataSetChanged();
                message = new Message();
                message.what = 22;
                break;
            case 2:
                MessageAdapter.copyToClipboard(this.item.getShareUrl(), this.owner.adapter.context);
                // pasteMode is a static field on LeaveMessageActivity3, so it changes state seen
                // by that activity.
                LeaveMessageActivity3.pasteMode = 1;
                return;
            default:
                return;
        }
        // The adapter's handler reads the row index under "re_index".
        Bundle bundle = new Bundle();
        bundle.putInt("re_index", this.position);
        message.setData(bundle);
        this.owner.adapter.handler.sendMessage(message);
    }
}
