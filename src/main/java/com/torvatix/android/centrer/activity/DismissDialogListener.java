/*
 * Closes the dialog it is attached to, as the "否" button of LotteryHandler's bean-exchange dialog,
 * leaving the screen as case 5 set it.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements
		DialogInterface.OnClickListener {

	final LotteryHandler handler;

	DismissDialogListener(LotteryHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
