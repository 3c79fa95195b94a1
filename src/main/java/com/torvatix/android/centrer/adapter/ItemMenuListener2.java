/*
 * Handles the message_entries menu shown by MessageLongClickListener3. Entry 0 leads to a delete
 * confirmation and entry 1 copies text.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemMenuListener2  implements DialogInterface.OnClickListener{
    final MessageLongClickListener3 parent;
    private  final ItemInfo2 entity;
    private  final View view;
    private final int position;

    ItemMenuListener2(MessageLongClickListener3 parent, ItemInfo2 entity, View view, int position) {
        this.parent = parent;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which){
            case  0:
                // Index 0 opens a confirmation dialog with the del_file_msg message. "确定" runs
                // ItemConfirmListener on the same entity, view and position, and "取消" runs
                // ItemCancelListener.
                new AlertDialog.Builder(parent.adapter.context).setMessage(R.string.del_file_msg).setPositiveButton("确定", new ItemConfirmListener(this, entity,view, position))
                        .setNegativeButton("取消", new ItemCancelListener(this)).show();
                break;
            case 1:
                // Index 1 copies the entity's remark rather than its share URL and then sets the
                // static pasteMode to 1. Any other index does nothing.
                ChatListAdapter.copyToClipboard(entity.getRemark(), parent.adapter.context);
                LeaveMessageActivity3.pasteMode = 1;
                break;
        }
    }
}
