/*
 * Dialog button handler that keeps the ItemDialogListener it was built with and does nothing on
 * click, so pressing it only closes the dialog.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelDialogListener implements
		DialogInterface.OnClickListener {
	final ItemDialogListener menuListener;

	CancelDialogListener(ItemDialogListener menuListener) {
		this.menuListener = menuListener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
