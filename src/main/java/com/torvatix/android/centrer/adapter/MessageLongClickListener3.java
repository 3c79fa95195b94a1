/*
 * On a long press, shows the message_entries list dialog. ItemMenuListener2 receives the entity,
 * the position and the pressed view's parent.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class MessageLongClickListener3 implements View.OnLongClickListener {
    final ChatListAdapter adapter;
    private final ItemInfo2 entity;
    private final int  position;

    MessageLongClickListener3(ChatListAdapter adapter, ItemInfo2 entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }
    @Override
    public boolean onLongClick(View v) {
        // The parent of the pressed view is treated as the row and cast to View. It is passed on
        // so that a confirmed delete can animate it.
        View  view = (View )v.getParent();
        new AlertDialog.Builder(adapter.context).setTitle(R.string.chat_entry_title).setItems(R.array.message_entries, new ItemMenuListener2(this, entity,view,position)).create().show();
        // False leaves the long press unconsumed.
        return false;
    }
}
