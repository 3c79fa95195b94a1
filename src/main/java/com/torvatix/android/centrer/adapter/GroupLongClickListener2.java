/*
 * On a long press, builds the message_contact_entries list dialog. GroupMenuListener2 receives the
 * selection and the entity.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class  GroupLongClickListener2  implements View.OnLongClickListener{
    final ChatListAdapter adapter;
    private final ItemInfo2 entity;

    GroupLongClickListener2(ChatListAdapter adapter, ItemInfo2 entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(adapter.context).setTitle(R.string.chat_entry_title).setItems(R.array.message_contact_entries,new GroupMenuListener2(this,entity)).create().show();
        // False leaves the long press unconsumed, allowing the view's click handling to run after
        // it.
        return false;
    }
}
