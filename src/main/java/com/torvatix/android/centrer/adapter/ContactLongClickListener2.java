/*
 * On a long press, opens the message_contact_entries list dialog with the chat_entry_title title.
 * The choice goes to ContactMenuListener2, which gets the same entity.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ContactLongClickListener2 implements View.OnLongClickListener {
    final ChatListAdapter adapter;
    private final ItemInfo2 entity;

    ContactLongClickListener2(ChatListAdapter adapter, ItemInfo2 entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(adapter.context).setTitle(R.string.chat_entry_title).setItems(R.array.message_contact_entries, new ContactMenuListener2( this, entity )).create().show();
        // False is returned, so the long press is not consumed and a click can still follow on
        // release.
        return false;
    }
}
