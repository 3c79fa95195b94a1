/*
 * Long-press listener for a photo row that shows the photo menu and hands the pick to
 * PhotoMenuClick.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

class PhotoMenuLongClick implements View.OnLongClickListener {
	private final ItemInfo2 item;
	private final int position;
	final MessageListAdapter2 adapter;

	PhotoMenuLongClick(MessageListAdapter2 adapter, ItemInfo2 item,
			int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// Here the grandparent of the pressed view is taken as the row view, two levels up rather
		// than the one level used by the audio and file listeners.
		View view = (View) v.getParent().getParent();
		new AlertDialog.Builder(adapter.context)
				.setTitle(R.string.item_operation_title)
				.setItems(R.array.item_photo_menu_items,
						new PhotoMenuClick(this, item,view,position)).create()
				.show();
		return false;
	}

}
