/*
 * Handles the negative button of the re-download confirmation dialog. Its onClick is empty, so the
 * dialog's own dismissal is the only effect.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ReDownloadCancelClickListener implements DialogInterface.OnClickListener {
	final ReDownloadItemClickListener owner;

	ReDownloadCancelClickListener(final ReDownloadItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}


}
