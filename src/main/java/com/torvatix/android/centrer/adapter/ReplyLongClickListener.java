/*
 * Long-press handler for a reply row. It opens a titled list dialog built from R.array.messageMenu
 * and gives the item, the container two levels up and the bound position to a new
 * ReplyMenuListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ReplyLongClickListener implements View.OnLongClickListener {
	final MediaListAdapter adapter;
	private final ItemInfo2 item;
	private final int position;

	ReplyLongClickListener(MediaListAdapter adapter, ItemInfo2 item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// Climbs two parents, so the pressed view must be nested two levels below the row
		// container for the cast and the later row handling.
		final View messageContainer = (View) v.getParent().getParent();
		new AlertDialog.Builder(adapter.context)
        .setTitle(R.string.optionTitle)
        .setItems(R.array.messageMenu, new ReplyMenuListener(this, item, messageContainer, position))
        .create().show();
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
