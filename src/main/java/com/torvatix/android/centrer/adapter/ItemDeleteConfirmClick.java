package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * Positive-button handler for deleting one list item. The adapter it acts on is reached through
 * three owner links.
 */
class ItemDeleteConfirmClick implements
		DialogInterface.OnClickListener {

	final ChatHolderWrapper owner;
	private final View view;

	private final ItemInfo2 item;
	private final int position;

	ItemDeleteConfirmClick(ChatHolderWrapper owner, ItemInfo2 item,
			View view, int position) {
		this.owner = owner;
		this.item = item;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The delete message goes out first. The list's scroll state is then captured and passed
		// to startItemAnimation with this row's view and position.
		MessageListAdapter2.deleteMessage(owner.outer.adapter, item);
		Parcelable state = owner.outer.adapter.listView.onSaveInstanceState();
		int curVisiblePosition = owner.outer.adapter.listView.getFirstVisiblePosition();
		MessageListAdapter2.startItemAnimation(owner.outer.adapter, owner.outer.adapter.items, view, position,
				state);
		
	}

}
