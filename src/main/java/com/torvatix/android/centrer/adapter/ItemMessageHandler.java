/*
 * Handler that plays a voice clip chosen by message arguments. arg1 picks an entry in the list,
 * arg2 picks one of that entry's sub-items, and obj carries the LinearLayout passed to playVoice.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

class ItemMessageHandler extends Handler {
	final MessageListAdapter2 owner;
	private final List itemInfo2;

	ItemMessageHandler(MessageListAdapter2 owner, List itemInfo2) {
		this.owner = owner;
		this.itemInfo2 = itemInfo2;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// For example, arg1 = 3 and arg2 = 0 plays the first sub-item of entry 3; out-of-range
		// indices throw.
		ItemInfo2 itemInfo = (ItemInfo2) itemInfo2.get(msg.arg1);
		itemInfo = (ItemInfo2) itemInfo.getSubItems().get(msg.arg2);
		MessageListAdapter2.playVoice(owner, itemInfo.getShareUrl(), msg.arg1,
				(LinearLayout) msg.obj);
	}

}
