/*
 * Handles the share-menu choice for an item whose long press ReadLongClickListener caught, and
 * gets the context from that listener's adapter.
 */
package com.torvatix.android.centrer.adapter;

import com.torvatix.android.centrer.R;
import android.content.DialogInterface;

import com.torvatix.android.centrer.activity.LeaveMessageActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ReadMenuListener implements DialogInterface.OnClickListener {
	final ReadLongClickListener longClickListener;
	private final ItemInfo2 item;

	ReadMenuListener(ReadLongClickListener longClickListener, ItemInfo2 item) {
		this.longClickListener = longClickListener;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {

		// Only index 0 acts: it copies the item's share URL with MediaListAdapter.copyText and
		// sets LeaveMessageActivity.currentPosition to 2. Other indices do nothing.
		switch (i) {
		case 0:
			MediaListAdapter.copyText(item.getShareUrl(), longClickListener.adapter.context);
			LeaveMessageActivity.currentPosition = 2;
			break;
		}
		
	}
}
