/*
 * Handles the menu shown by ContactLongClickListener. Every entry, whatever its index, copies the
 * entity's share URL to the clipboard through the adapter's context.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ContactMenuListener implements DialogInterface.OnClickListener{
    final ContactLongClickListener parent;
    private final ItemInfo2 entity;

    ContactMenuListener(ContactLongClickListener parent, ItemInfo2 entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 任一菜单项都执行复制
        ChatListAdapter.copyToClipboard(entity.getShareUrl(),parent.adapter.context);
        // Sets the static LeaveMessageActivity3.pasteMode to 1 after the copy. The other copy
        // handlers in this package set it to either 1 or 2.
        LeaveMessageActivity3.pasteMode=1;
    }
}
