/*
 * Handles a dialog button built with an ItemDialogListener. On click it passes the item to
 * MediaListAdapter.deleteMessage, then gives animateItem the adapter's items, the view, the
 * position and a freshly saved ListView state. The item, view and position are fixed at
 * construction, so a later change in the list does not update them.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * Positive-button handler: deletes the item, then rebuilds its row. The adapter is reached through
 * menuListener.owner.owner.
 */
final class SaveStateConfirmListener implements DialogInterface.OnClickListener {
	final ItemDialogListener menuListener;
	private final ItemInfo2 item;
	private final View view;
	private final int position;

	SaveStateConfirmListener(ItemDialogListener menuListener, ItemInfo2 item, View view,
			int position) {
		this.menuListener = menuListener;
		this.item = item;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int j) {
		MediaListAdapter.deleteMessage(
				menuListener.owner.owner,
				item);
		// The ListView state is saved only after deleteMessage returns and is passed to
		// animateItem as its final argument.
		Parcelable state = menuListener.owner.owner.listView
				.onSaveInstanceState();
		menuListener.owner.owner.listView
				.getFirstVisiblePosition();
		MediaListAdapter.animateItem(
				menuListener.owner.owner,
				menuListener.owner.owner.items, view,
				position, state);
	}

}
