/*
 * Long-press handler for a notice row. It opens a titled list dialog built from
 * R.array.messageMenu and passes the item, the row container and the bound position to a new
 * NoticeMenuListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class NoticeLongClickListener implements View.OnLongClickListener {
	final MediaListAdapter adapter;
	private final ItemInfo2 item;
	private final int position;

	NoticeLongClickListener(MediaListAdapter adapter, ItemInfo2 item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// Only the direct parent of the pressed view is used as the container, and the cast needs
		// it to be a View.
		final View messageContainer = (View) v.getParent();
		new AlertDialog.Builder(adapter.context)
        .setTitle(R.string.optionTitle)
        .setItems(R.array.messageMenu, new NoticeMenuListener(this, item, messageContainer, position))
        .create()
        .show();
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
