/*
 * Handles the menu opened by GroupLongClickListener2. Unlike the other group handler, it copies
 * the entity's remark rather than its share URL.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class GroupMenuListener2 implements DialogInterface.OnClickListener {
    final GroupLongClickListener2 parent;
    private final ItemInfo2 entity;

    GroupMenuListener2(GroupLongClickListener2 parent, ItemInfo2 entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only index 0 acts, copying the remark and then setting the static pasteMode to 2. Every
        // other index leaves the clipboard and pasteMode unchanged.
        switch (which) {
            case 0:
                ChatListAdapter.copyToClipboard(entity.getRemark(), parent.adapter.context);
                LeaveMessageActivity3.pasteMode = 2;
                break;
        }
    }
}
