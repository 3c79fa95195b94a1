/*
 * On a long press, shows the message_entries list dialog. VideoMenuListener receives the entity,
 * the position and the row view.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class VideoLongClickListener2 implements View.OnLongClickListener {
    final ChatListAdapter adapter;
    private final ItemInfo2 entity;
    private final int position;

    VideoLongClickListener2(ChatListAdapter adapter, ItemInfo2 entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The parent of the pressed view is cast to View and treated as the row. The delete path
        // later animates that row.
        View view = (View)v.getParent();
        new AlertDialog.Builder(adapter.context).setTitle(R.string.chat_entry_title).setItems(R.array.message_entries,new VideoMenuListener( this, entity, view, position )).create().show();
        // Returning false leaves the long press unconsumed, so a click may still follow.
        return false;
    }
}
