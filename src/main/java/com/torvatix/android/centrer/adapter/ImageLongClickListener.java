/*
 * Long-press handler for an image row. It opens a titled list dialog built from
 * R.array.messageMenu and gives the item, the row's container view and the position fixed when
 * this listener was built to a new ImageMenuListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageLongClickListener implements View.OnLongClickListener {
	final MediaListAdapter adapter;
	private final ItemInfo2 item;
	private final int position;

	ImageLongClickListener(MediaListAdapter adapter, ItemInfo2 item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// The pressed view's direct parent is taken as the container, and the cast needs that
		// parent to be a View.
		final View messageContainer = (View) v.getParent();
		new AlertDialog.Builder(adapter.context)
        .setTitle(R.string.optionTitle)
        .setItems(R.array.messageMenu, new ImageMenuListener(this, item, messageContainer, position))
        .create()
        .show();
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
