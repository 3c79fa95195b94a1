/*
 * Negative button of the image delete dialog; it does nothing, so pressing it only dismisses the
 * dialog.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

// 图片删除取消监听事件
final class ImageDeleteCancelListener implements DialogInterface.OnClickListener {
    final ImageMenuClickListener owner;

    ImageDeleteCancelListener(ImageMenuClickListener outer) {
        this.owner = outer;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
