/*
 * Handles the negative button of the retry confirmation dialog. Its onClick is empty, so the
 * dialog's own dismissal is the only effect.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class RetryCancelClickListener implements DialogInterface.OnClickListener {
	final RetryItemClickListener owner;

	RetryCancelClickListener(final RetryItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}

}
