/*
 * Handler that looks up a sub-item's share URL for each message and passes it to
 * ChatListAdapter.playVoice along with the row index and a layout.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class DownloadProgressHandler extends Handler{
	final ChatListAdapter owner;
	private final List items;
	DownloadProgressHandler(final ChatListAdapter owner, final List items){
		this.owner = owner;
		this.items = items;
	}
	@Override
	public final void handleMessage(final Message msg){
		super.handleMessage(msg);
		// arg1 indexes the shared items list and arg2 indexes that item's sub-items. obj must be a
		// LinearLayout, or the cast throws.
		int index = msg.arg1;
		String path = ((ItemInfo2)((ItemInfo2) items.get(index)).getSubItems().get(msg.arg2))
				.getShareUrl();
		final LinearLayout progressLayout = (LinearLayout) msg.obj;
		ChatListAdapter.playVoice(owner, path, index, progressLayout);
	}
}
