/*
 * On a long press, shows the message_contact_entries list dialog, titled with chat_entry_title.
 * The selection is handed to GroupMenuListener for the same entity.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class GroupLongClickListener  implements View.OnLongClickListener{
    final ChatListAdapter adapter;
    private final ItemInfo2 entity;

    GroupLongClickListener(ChatListAdapter adapter, ItemInfo2 entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(adapter.context).setTitle(R.string.chat_entry_title).setItems(R.array.message_contact_entries,new GroupMenuListener(this,entity)).create().show();
        // Returning false does not consume the long press, so a click may still be delivered when
        // the finger lifts.
        return false;
    }
}
