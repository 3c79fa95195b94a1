/*
 * Acts on the choice made in the friend-message long-press menu. Index 0 opens a delete
 * confirmation that uses FriendDeleteConfirmListener and FriendDeleteCancelListener. Index 1
 * clears the item's selected flag, sets its visible flag, refreshes the list, and posts a message
 * with what 23 and the row index under "re_index" to the adapter's handler. Any other index does
 * nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

// 长按菜单监听事件
final class FriendMenuClickListener implements DialogInterface.OnClickListener {
    final FriendLongClickListener owner;
    private final ItemInfo2 item;
    private final int position;
    private final View anchorView;

    FriendMenuClickListener(FriendLongClickListener outer, ItemInfo2 itemInfo, int pos, View anchor) {
        this.owner = outer;
        this.item = itemInfo;
        this.position = pos;
        this.anchorView = anchor;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                // The anchor view and position are passed through unchanged, so the confirm
                // listener deletes and animates the same row that was long-pressed.
                new AlertDialog.Builder(this.owner.adapter.context).setMessage(R.string.sure_delete).setPositiveButton("确定", new FriendDeleteConfirmListener(this, this.item, this.anchorView, this.position)).setNegativeButton("取消", new FriendDeleteCancelListener(this)).show();
                return;
            case 1:
                Message message = new Message();
                // The flags are changed before notifyDataSetChanged, so the redraw already shows
                // the new state.
                this.item.setSelected(false);
                this.item.setVisible(true);
                this.owner.adapter.notifyDataSetChanged();
                message.what = 23;
                Bundle bundle = new Bundle();
                // The adapter's handler reads the index under the key "re_index", so this key must
                // match on both sides.
                bundle.putInt("re_index", this.position);
                message.setData(bundle);
                this.owner.adapter.handler.sendMessage(message);
                return;
            default:
                return;
        }
    }
}
