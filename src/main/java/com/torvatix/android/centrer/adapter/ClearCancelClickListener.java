/*
 * Handles the negative button of the clear confirmation dialog. Its onClick is empty, so the
 * dialog's own dismissal is the only effect.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ClearCancelClickListener implements DialogInterface.OnClickListener {
	final ClearItemClickListener owner;

	ClearCancelClickListener(final ClearItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}

}
