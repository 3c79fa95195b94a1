/*
 * Handles a menu opened by LeaveMessageLongClickListener and reaches the adapter through that
 * parent. Entry 0 leads to a delete confirmation and entry 1 copies the share URL.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class  MessageMenuListener2  implements DialogInterface.OnClickListener{
    final  LeaveMessageLongClickListener  parent;
    private  final  ItemInfo2  entity;
    private  final  View view;
    private final  int   position;

    MessageMenuListener2(LeaveMessageLongClickListener parent, ItemInfo2 entity, View view, int position) {
        this.parent = parent;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which){
            case 0:
                // Index 0 shows a del_file_msg confirmation. "确定" runs ConfirmDeleteListener2 with
                // the stored entity, view and position, and "取消" runs CancelDeleteListener.
                new AlertDialog.Builder(parent.adapter.context).setMessage(R.string.del_file_msg)
                        .setPositiveButton("确定", new ConfirmDeleteListener2(this, entity, view, position))
                        .setNegativeButton("取消", new CancelDeleteListener(this)).show();
                break ;
            case 1:
                // Index 1 copies the share URL and then sets the static pasteMode to 2. Indexes
                // other than 0 and 1 are ignored.
                ChatListAdapter.copyToClipboard(entity.getShareUrl(),parent.adapter.context);
                LeaveMessageActivity3.pasteMode = 2;
                break ;
        }
    }
}
