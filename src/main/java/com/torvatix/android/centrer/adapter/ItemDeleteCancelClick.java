/*
 * Cancel button for a delete prompt owned by ChatHolderWrapper; onClick is empty, so only the
 * dialog's own dismissal happens.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

class ItemDeleteCancelClick implements DialogInterface.OnClickListener {
	final ChatHolderWrapper owner;

	ItemDeleteCancelClick(ChatHolderWrapper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
