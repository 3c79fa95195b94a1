/*
 * Acts on the resend menu's choice. Index 0 opens a confirmation built from
 * R.string.item_resend_confirm, with ItemResendConfirmClick and ItemResendCancelClick as its
 * buttons. Index 1 resets the item's flags, refreshes the list and posts message 23 with the
 * item's position to the adapter's handler.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

class ItemResendMenuClick implements DialogInterface.OnClickListener {

	final ItemMenuLongClick owner;

	private final ItemInfo2 item;
	private final int position;
	private final View view;

	ItemResendMenuClick(ItemMenuLongClick owner,ItemInfo2 item,int position,View view) {
		this.owner =  owner;
		this.item=item;
		this.position=position;
		this.view=view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			new AlertDialog.Builder(owner.owner.context)
			.setMessage(R.string.item_resend_confirm).setPositiveButton("确定",new ItemResendConfirmClick(this,item,view,position))
			.setNegativeButton("取消",new ItemResendCancelClick(this)).show();
			break;
		case 1:
			Message message = new Message();
			// The flags change and notifyDataSetChanged is called before message 23 is queued.
			item.setSelected(false);
			item.setVisible(true);
			owner.owner.notifyDataSetChanged();
			message.what=23;
			Bundle data = new Bundle();
			// The position travels under the key re_index in the message's data Bundle.
			data.putInt("re_index", position);
			message.setData(data);
			owner.owner.handler.sendMessage(message);
			break;
		default:
			break;
		}
	}

}
