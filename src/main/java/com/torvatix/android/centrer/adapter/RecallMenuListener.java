/*
 * Handles the share-menu choice that RecallLongClickListener opens, and takes the context from
 * that listener's adapter.
 */
package com.torvatix.android.centrer.adapter;

import com.torvatix.android.centrer.R;
import android.content.DialogInterface;

import com.torvatix.android.centrer.activity.LeaveMessageActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class RecallMenuListener implements DialogInterface.OnClickListener {
	final RecallLongClickListener longClickListener;
	private final ItemInfo2 item;

	RecallMenuListener(RecallLongClickListener longClickListener, ItemInfo2 item) {
		this.longClickListener = longClickListener;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {

		// Only index 0 acts: unlike the share-URL menus, it copies the item's remark, and then
		// sets LeaveMessageActivity.currentPosition to 2. Other indices are ignored.
		switch (i) {
		case 0:
			MediaListAdapter.copyText(item.getRemark(), longClickListener.adapter.context);
			LeaveMessageActivity.currentPosition = 2;
			break;
		}
		
	}
}
