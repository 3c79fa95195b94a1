/*
 * Negative button of the paste-image dialog. Its empty onClick leaves the dialog to close on its
 * own, so nothing is sent.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final PasteListener outer;

	CancelClickListener(PasteListener paramPasteListener) {
		outer = paramPasteListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
