/*
 * Handles the menu shown by ContactLongClickListener2, copying the entity's share URL when the
 * first entry is chosen.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ContactMenuListener2  implements DialogInterface.OnClickListener{
    final ContactLongClickListener2 parent;
    private final ItemInfo2 entity;

    ContactMenuListener2(ContactLongClickListener2 parent, ItemInfo2 entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 copies the share URL and then sets the static pasteMode to 2. Any other index
        // falls through the switch and does nothing.
        switch(which){
            case 0:
                ChatListAdapter.copyToClipboard(entity.getShareUrl(), parent.adapter.context);
                LeaveMessageActivity3.pasteMode = 2;
                break;
        }

    }
}
