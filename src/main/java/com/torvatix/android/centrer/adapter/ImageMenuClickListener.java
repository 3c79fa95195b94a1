/*
 * Acts on the image long-press menu. Index 0 opens a delete confirmation that uses
 * ImageDeleteConfirmListener and ImageDeleteCancelListener. Index 1 takes a time token from the
 * item's label, clears the selected flag, sets owner to "0%", refreshes the list, and posts what
 * 24 to the adapter's handler with "re_index" and "imagetime". Any other index does nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

// 图片长按菜单监听事件
final class ImageMenuClickListener implements DialogInterface.OnClickListener {
    final ImageLongClickListener2 owner;
    private final ItemInfo2 item;
    private final int position;
    private final View anchorView;

    ImageMenuClickListener(ImageLongClickListener2 outer, ItemInfo2 itemInfo, int pos, View anchor) {
        this.owner = outer;
        this.item = itemInfo;
        this.position = pos;
        this.anchorView = anchor;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                new AlertDialog.Builder(this.owner.adapter.context).setMessage(R.string.sure_delete).setPositiveButton("确定", new ImageDeleteConfirmListener(this, this.item, this.anchorView, this.position)).setNegativeButton("取消", new ImageDeleteCancelListener(this)).show();
                return;
            case 1:
                String label = this.item.getLabel();
                // The token is the text between the last "/" and the first ".cache". For example,
                // "/a/b/123.cache" gives lastIndexOf 4 and indexOf 8, so substring(5, 8) is "123".
                // The label must contain ".cache" after its last slash, or substring throws.
                String imageTime = label.substring(label.lastIndexOf("/") + 1, label.indexOf(".cache"));
                this.item.setSelected(false);
                // The item's owner is set to the string "0%" before the refresh, so the redrawn
                // row shows that value.
                this.item.setOwner("0%");
                this.owner.adapter.notifyDataSetChanged();
                Message message = new Message();
                // The handler gets both the row index and the extracted time token in the bundle.
                message.what = 24;
                Bundle bundle = new Bundle();
                bundle.putInt("re_index", this.position);
                bundle.putString("imagetime", imageTime);
                message.setData(bundle);
                this.owner.adapter.handler.sendMessage(message);
                return;
            default:
                return;
        }
    }
}
