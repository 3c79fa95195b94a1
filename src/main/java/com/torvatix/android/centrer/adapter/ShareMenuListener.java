/*
 * Handles the choice in the share menu that ShareLongClickListener opens, and takes the context
 * from that listener's adapter.
 */
package com.torvatix.android.centrer.adapter;

import com.torvatix.android.centrer.R;
import android.content.DialogInterface;

import com.torvatix.android.centrer.activity.LeaveMessageActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ShareMenuListener implements DialogInterface.OnClickListener {
	final ShareLongClickListener longClickListener;
	private final ItemInfo2 item;

	ShareMenuListener(ShareLongClickListener longClickListener, ItemInfo2 item) {
		this.longClickListener = longClickListener;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {

		// The index is never checked, so every menu entry copies the share URL and then stores 1
		// in LeaveMessageActivity.currentPosition.
		MediaListAdapter.copyText(item.getShareUrl(), longClickListener.adapter.context);
		LeaveMessageActivity.currentPosition = 1;
		
	}
}
