/*
 * On a long press, shows the message_image_entries list dialog. ImageMenuListener2 receives the
 * entity, the position and the row view.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageLongClickListener4 implements View.OnLongClickListener {
    final ChatListAdapter adapter;
    private final ItemInfo2 entity;
    private final int position;

    ImageLongClickListener4(ChatListAdapter adapter, ItemInfo2 entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The parent of the pressed view is taken as the row and is cast to View. That row is what
        // the delete path later animates.
        View root = (View) v.getParent();
        new AlertDialog.Builder(adapter.context).setTitle(R.string.chat_entry_title).setItems(R.array.message_image_entries, new ImageMenuListener2(this, entity, root, position)).create().show();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
