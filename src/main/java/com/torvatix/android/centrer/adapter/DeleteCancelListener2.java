/*
 * Negative-button handler for the delete confirmation that DeleteMenuClickListener opens; it does
 * nothing, and the dialog closes by itself.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DeleteCancelListener2 implements OnClickListener {

    final DeleteMenuClickListener owner;

	DeleteCancelListener2(DeleteMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
