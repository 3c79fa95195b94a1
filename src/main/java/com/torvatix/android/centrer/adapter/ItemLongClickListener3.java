/*
 * Long-click handler for a MediaListAdapter row. It shows an upload menu titled
 * R.string.lijishangchuan with the R.array.se_upload entries and passes the item, its position and
 * the row view to ItemUploadMenuClick.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemLongClickListener3 implements View.OnLongClickListener {
    final MediaListAdapter adapter;

    private final ItemInfo2 item;

    private final int position;

    ItemLongClickListener3(MediaListAdapter adapter, ItemInfo2 item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {

        // The pressed view must sit two levels below a View; that grandparent is what the menu
        // handler receives.
        final View view = (View) v.getParent().getParent();

        new AlertDialog.Builder(adapter.context)
                .setTitle(R.string.lijishangchuan)
                .setItems(R.array.se_upload,
                        new ItemUploadMenuClick(this, item, position, view))
                .create().show();
        // Returns false, so the long press is not reported as consumed.
        return false;
    }

}
