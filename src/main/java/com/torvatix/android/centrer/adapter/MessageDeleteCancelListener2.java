/*
 * Negative button of the text-message delete dialog; it does nothing, so pressing it only
 * dismisses the dialog.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

// 消息删除取消监听事件
final class MessageDeleteCancelListener2 implements DialogInterface.OnClickListener {
    final MessageMenuClickListener owner;

    MessageDeleteCancelListener2(MessageMenuClickListener outer) {
        this.owner = outer;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
