/*
 * Handles the delete confirmation's positive button: it removes the message through the adapter,
 * then takes the list's saved instance state and passes it to the adapter's item animation with
 * the row view and position.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ItemMenuListener owner;
	
	private final ItemInfo2 message;
	private final View view;
	private final int position;
	
	DeleteConfirmListener(ItemMenuListener owner, ItemInfo2 message, View view, int position) {
		this.owner = owner;
		this.message = message;
		this.view = view;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The adapter is reached through two owner hops: this ItemMenuListener's
		// ItemLongClickListener, then that listener's MediaListAdapter.
		MediaListAdapter.deleteMessage(owner.owner.adapter, message);
		// The state is captured after deleteMessage has run and is passed on to animateItem.
		Parcelable state = owner.owner.adapter.listView.onSaveInstanceState();
		int last = owner.owner.adapter.listView.getFirstVisiblePosition();
		List items = owner.owner.adapter.items;
		MediaListAdapter.animateItem(owner.owner.adapter,
				items,
				view, position,
				state);
	}

}
