/*
 * Dialog button listener that holds no state and only cancels the dialog it was clicked in.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	CancelDialogListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
