/*
 * Negative-button handler for the delete-confirmation dialog; its onClick does nothing, so
 * pressing the button only closes the dialog.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelDialogListener2 implements
		DialogInterface.OnClickListener {
	final MessageActionDialogListener actionListener;

	CancelDialogListener2(MessageActionDialogListener actionListener) {
		this.actionListener = actionListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {

	}
}
