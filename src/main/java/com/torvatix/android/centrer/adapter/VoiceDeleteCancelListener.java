/*
 * Negative button of the voice delete dialog; it does nothing, so pressing it only dismisses the
 * dialog.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

// 语音删除取消监听事件
final class VoiceDeleteCancelListener implements DialogInterface.OnClickListener {
    final VoiceMenuClickListener owner;

    VoiceDeleteCancelListener(VoiceMenuClickListener outer) {
        this.owner = outer;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
