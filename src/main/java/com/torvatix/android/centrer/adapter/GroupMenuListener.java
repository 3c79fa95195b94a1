/*
 * Handles the menu opened by GroupLongClickListener. Only the first entry acts, copying the
 * entity's share URL to the clipboard via the adapter's context.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class  GroupMenuListener  implements DialogInterface.OnClickListener{
    final GroupLongClickListener parent;
    private final ItemInfo2 entity;

    GroupMenuListener(GroupLongClickListener parent,
                      ItemInfo2 entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 copies the URL and then sets the shared static pasteMode to 2. Other indexes are
        // ignored.
        switch(which){
            case 0:
                ChatListAdapter.copyToClipboard(entity.getShareUrl(), parent.adapter.context);
                LeaveMessageActivity3.pasteMode = 2;
                break;
        }
    }
}
