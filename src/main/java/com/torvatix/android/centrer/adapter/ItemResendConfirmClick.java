/*
 * Confirm button of the prompt opened from the resend menu. It deletes the item through the
 * adapter three owners up and runs startItemAnimation on the row.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

class ItemResendConfirmClick implements DialogInterface.OnClickListener {

	final ItemResendMenuClick owner;

	private final ItemInfo2 item;
	private final int position;
	private final View view;

	ItemResendConfirmClick(ItemResendMenuClick owner,ItemInfo2 item,View view,int position) {
		this.owner =  owner;
		this.item=item;
		this.view=view;
		this.position=position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// owner.owner.owner walks from ItemResendMenuClick to ItemMenuLongClick to the
		// MessageListAdapter2 whose listView and items are used here.
		MessageListAdapter2.deleteMessage(owner.owner.owner, item);
		// The scroll state is saved after the delete message is sent and before startItemAnimation,
		// which receives it.
		Parcelable state = owner.owner.owner.listView
				.onSaveInstanceState();
		int curVisiblePosition = owner.owner.owner.listView
				.getFirstVisiblePosition();
		MessageListAdapter2.startItemAnimation(owner.owner.owner, owner.owner.owner.items, view, position,
				state);
	}

}
