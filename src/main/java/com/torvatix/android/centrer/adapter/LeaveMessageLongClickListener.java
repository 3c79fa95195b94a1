/*
 * Long-press handler that opens the R.array.menu_leaveitem menu. It passes the item, the row view
 * and its position to MessageMenuListener2.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class LeaveMessageLongClickListener implements View.OnLongClickListener {
    private final ItemInfo2 item;
    private final int position;
    /**
     * Unlike the other long-click listeners, this one holds the ChatListAdapter in a field named
     * adapter.
     */
    final ChatListAdapter adapter;

    LeaveMessageLongClickListener(final ChatListAdapter owner, final ItemInfo2 item,
            final int position) {
        this.adapter    = owner;
        this.item    = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View v) {
        // Goes up two levels from the pressed view to reach the row, so it depends on how deeply
        // the layout is nested.
        final View appTile = (View) v.getParent().getParent();
        new AlertDialog.Builder(adapter.context)
        .setTitle(R.string.operate)
        .setItems(
           R.array.menu_leaveitem,
                new MessageMenuListener2(this, item,
                        appTile,position)).create().show();
        return false;
    }
}
