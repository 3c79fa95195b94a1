/*
 * Handles the negative button of the delete confirmation dialog. Its onClick is empty, so the
 * dialog's own dismissal is the only effect.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class DeleteCancelClickListener implements DialogInterface.OnClickListener {
	final DeleteItemClickListener owner;

	DeleteCancelClickListener(final DeleteItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}

}
