/*
 * Long-press handler for a message row. It builds a titled list dialog from R.array.messageMenu
 * and hands the item, the row container and the position captured at construction to a new
 * MessageMenuListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class MessageLongClickListener implements View.OnLongClickListener {
	final MediaListAdapter adapter;
	private final ItemInfo2 item;
	private final int position;

	MessageLongClickListener(MediaListAdapter adapter, ItemInfo2 item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// Climbs two parents from the pressed view, so the view must sit two levels below its
		// container. The image, notice and voice handlers climb only one.
		final View messageContainer = (View) v.getParent().getParent();
		AlertDialog menuDialog = new AlertDialog.Builder(adapter.context)
        .setTitle(R.string.optionTitle)
        .setItems(R.array.messageMenu, new MessageMenuListener(this, item, messageContainer, position))
        .create();
        menuDialog.show();
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
