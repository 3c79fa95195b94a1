/*
 * Positive-button handler for the video delete confirmation built by VideoMenuListener. It reaches
 * the adapter through VideoMenuListener and then VideoLongClickListener2.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

final class VideoConfirmListener  implements DialogInterface.OnClickListener{
    final VideoMenuListener parent;
    private  final ItemInfo2 entity;
    private  final View view;
    private  final int position;

    VideoConfirmListener(VideoMenuListener parent, ItemInfo2 entity, View view, int position) {
        this.parent = parent;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatListAdapter.sendItemMessage(parent.parent.adapter,entity);
        // The list state is captured after sendItemMessage. It is handed to animateRow with the
        // row view and position stored at the long press.
        Parcelable state = parent.parent.adapter.listView.onSaveInstanceState();
        parent.parent.adapter.listView.getFirstVisiblePosition();
        ChatListAdapter.animateRow(parent.parent.adapter,parent.parent.adapter.items, view,position,state);
    }
}
