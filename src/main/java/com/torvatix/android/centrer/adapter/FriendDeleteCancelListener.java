/*
 * Negative button of the friend-message delete dialog; it does nothing, so pressing it only
 * dismisses the dialog.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

// 删除取消监听事件
final class FriendDeleteCancelListener implements DialogInterface.OnClickListener {
    final FriendMenuClickListener owner;

    FriendDeleteCancelListener(FriendMenuClickListener outer) {
        this.owner = outer;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
