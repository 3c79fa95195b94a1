/*
 * Dialog button listener for FriendListActivity that only cancels its dialog. The activity it
 * keeps is never used when clicked.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class FriendListDismissListener implements DialogInterface.OnClickListener {

	final FriendListActivity target;

	FriendListDismissListener(FriendListActivity activty) {
		target = activty;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
