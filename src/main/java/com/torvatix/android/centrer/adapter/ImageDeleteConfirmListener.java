/*
 * Positive button of the image delete dialog. It reaches the adapter through owner.owner, which
 * runs from the menu listener to ImageLongClickListener2. It deletes the item with
 * MessageAdapter.deleteMessage and saves the ListView state. It then passes the message list, the
 * row view, the position and that state to MessageAdapter.startItemAnimation.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

// 图片删除确认监听事件
final class ImageDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ImageMenuClickListener owner;
    private final ItemInfo2 item;
    private final View view;
    private final int position;

    ImageDeleteConfirmListener(ImageMenuClickListener outer, ItemInfo2 itemInfo, View targetView, int pos) {
        this.owner = outer;
        this.item = itemInfo;
        this.view = targetView;
        this.position = pos;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MessageAdapter.deleteMessage(this.owner.owner.adapter, this.item);
        // The list state is saved after the item is removed and is handed to startItemAnimation as
        // its last argument.
        Parcelable listState = this.owner.owner.adapter.listView.onSaveInstanceState();
        int firstVisiblePosition = this.owner.owner.adapter.listView.getFirstVisiblePosition();
        MessageAdapter messageAdapter = this.owner.owner.adapter;
        List<ItemInfo2> list = this.owner.owner.adapter.messages;
        View targetView = this.view;
        boolean ownMessage = this.owner.owner.adapter.ownMessage;
        MessageAdapter.startItemAnimation(messageAdapter, list, targetView, this.position, listState);
    }
}
