/*
 * Button listener whose onClick does nothing; LotteryHandler uses it for the "确定" button of its
 * case 0 alert.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class EmptyDialogListener implements
		DialogInterface.OnClickListener {

	final LotteryHandler handler;

	EmptyDialogListener(LotteryHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
