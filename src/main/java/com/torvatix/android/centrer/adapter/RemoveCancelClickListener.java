/*
 * Handles the negative button of the remove confirmation dialog. Its onClick is empty, so the
 * dialog's own dismissal is the only effect.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class RemoveCancelClickListener implements DialogInterface.OnClickListener {
	final RemoveItemClickListener owner;

	RemoveCancelClickListener(final RemoveItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}

}
