/*
 * Cancel button for ItemDialogClickListener's delete confirmation; onClick is empty, so the dialog
 * simply closes.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ItemCancelClickListener implements
		DialogInterface.OnClickListener {
	final ItemDialogClickListener outer;

	ItemCancelClickListener(ItemDialogClickListener adapter) {
		this.outer = adapter;
	}

	@Override
	public final void onClick(DialogInterface click, int which) {

	}

}
