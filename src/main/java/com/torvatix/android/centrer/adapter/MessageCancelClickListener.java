/*
 * Cancel button for MessageDialogClickListener's delete confirmation; the empty onClick just lets
 * the dialog close.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class MessageCancelClickListener implements
		DialogInterface.OnClickListener {
	final MessageDialogClickListener outer;

	MessageCancelClickListener(MessageDialogClickListener adapter) {
		this.outer = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
