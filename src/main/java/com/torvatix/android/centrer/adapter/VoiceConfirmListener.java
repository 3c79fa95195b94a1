/*
 * Positive-button handler that deletes a voice item. It calls MediaListAdapter.deleteMessage with
 * the adapter and the item, then hands the adapter, its items, the row view, the position and the
 * saved list state to MediaListAdapter.animateItem. The adapter is reached through
 * menuListener.longClickListener.adapter.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

final class VoiceConfirmListener implements DialogInterface.OnClickListener {
	final VoiceMenuListener menuListener;
	private final ItemInfo2 item;
	private final View view;
	private final int position;

	VoiceConfirmListener(VoiceMenuListener menuListener, ItemInfo2 item, View view, int position) {
		this.menuListener = menuListener;
		this.item = item;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int j) {
		MediaListAdapter.deleteMessage(menuListener.longClickListener.adapter, item);
		// The list state is taken after deleteMessage returns and is passed to animateItem as its
		// last argument.
		Parcelable state = menuListener.longClickListener.adapter.listView
				.onSaveInstanceState();
		menuListener.longClickListener.adapter.listView
				.getFirstVisiblePosition();
		MediaListAdapter.animateItem(menuListener.longClickListener.adapter
				, menuListener.longClickListener.adapter.items,
				view, position, state);
	}
}
