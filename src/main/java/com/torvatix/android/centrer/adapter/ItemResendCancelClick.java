/*
 * Cancel button of the resend confirmation from ItemResendMenuClick; onClick is empty, so the
 * dialog only closes.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

class ItemResendCancelClick implements DialogInterface.OnClickListener {

	final ItemResendMenuClick owner;

	ItemResendCancelClick(ItemResendMenuClick owner) {
		this.owner =  owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
