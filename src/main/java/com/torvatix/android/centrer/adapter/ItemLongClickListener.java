/*
 * Handles a long click on a MediaListAdapter row by showing a list dialog built from
 * R.array.message_operation; ItemMenuListener handles the chosen item using the message, its
 * position and the row view.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemLongClickListener implements View.OnLongClickListener {
	final MediaListAdapter adapter;

	private final ItemInfo2 message;
	private final int position;

	ItemLongClickListener(MediaListAdapter adapter, ItemInfo2 message,
			int position) {
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		// The row is taken to be the clicked view's grandparent, so this listener must sit on a
		// view nested two levels inside the row.
		View root = (View) v.getParent().getParent();

		new AlertDialog.Builder(adapter.context)
				.setTitle(R.string.dialog_title_operation)
				.setItems(R.array.message_operation,
						new ItemMenuListener(this, message, position, root))
				.create().show();

		return false;
	}

}
