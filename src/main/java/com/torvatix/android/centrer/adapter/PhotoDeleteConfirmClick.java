/*
 * Confirm button of the photo delete prompt. It deletes the item through the adapter, reached via
 * PhotoMenuClick and PhotoMenuLongClick, then runs startItemAnimation on the row.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

class PhotoDeleteConfirmClick implements DialogInterface.OnClickListener {

	final PhotoMenuClick owner;

	private final ItemInfo2 item;
	private final int position;
	private final View view;

	PhotoDeleteConfirmClick(PhotoMenuClick owner, ItemInfo2 item, View view,
			int position) {
		this.owner = owner;
		this.item = item;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The list state is saved only after the delete call and is passed with the row view,
		// position and item list to startItemAnimation.
		MessageListAdapter2.deleteMessage(owner.owner.adapter, item);
		Parcelable state = owner.owner.adapter.listView.onSaveInstanceState();
		int curVisiblePosition = owner.owner.adapter.listView
				.getFirstVisiblePosition();
		MessageListAdapter2.startItemAnimation(owner.owner.adapter, owner.owner.adapter.items, view, position,
				state);
	}

}
