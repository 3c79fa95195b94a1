/*
 * Negative-button handler for the delete confirmation that MessageMenuListener raises. Its click
 * does nothing, so the message stays and the dialog closes.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class MessageDeleteCancelListener implements DialogInterface.OnClickListener {
	final MessageMenuListener menuListener;

	MessageDeleteCancelListener(MessageMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {

	}

}
