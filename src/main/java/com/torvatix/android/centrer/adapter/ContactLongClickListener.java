/*
 * On a long press, shows a titled list dialog built from the message_contact_entries array. The
 * choice is handled by ContactMenuListener, which gets the same entity.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ContactLongClickListener implements View.OnLongClickListener {
    final ChatListAdapter adapter;
    private final ItemInfo2 entity;

    ContactLongClickListener(ChatListAdapter adapter, ItemInfo2 entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(adapter.context).setTitle(R.string.chat_entry_title).setItems(R.array.message_contact_entries,new ContactMenuListener(this,entity)).create().show();
        // Returning false leaves the long press unconsumed, so the view may still treat the
        // release as a click.
        return false;
    }
}
