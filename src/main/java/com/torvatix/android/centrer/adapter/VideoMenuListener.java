/*
 * Handles the menu opened by VideoLongClickListener2. Entry 0 leads to a delete confirmation and
 * entry 1 copies the share URL.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class VideoMenuListener  implements DialogInterface.OnClickListener{
    final VideoLongClickListener2 parent;
    private final ItemInfo2 entity;
    private final View view;
    private  final int position;

    VideoMenuListener(VideoLongClickListener2 parent, ItemInfo2 entity, View view, int position) {
        this.parent = parent;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case 0:
                // Index 0 shows a del_file_msg confirmation. "确定" runs VideoConfirmListener on the
                // stored entity, view and position, and "取消" runs VideoCancelListener.
                new AlertDialog.Builder(parent.adapter.context).setMessage(R.string.del_file_msg).setPositiveButton("确定",new VideoConfirmListener(this,entity, view, position))
                        .setNegativeButton("取消",new VideoCancelListener(this)).show();
                break;
            case 1:
                // Index 1 copies the share URL and then sets the static pasteMode to 1. Any other
                // index does nothing.
                ChatListAdapter.copyToClipboard(entity.getShareUrl(), parent.adapter.context);
                LeaveMessageActivity3.pasteMode = 1;
                break ;
        }
    }

}
