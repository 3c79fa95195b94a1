/*
 * Dialog button listener for FriendListActivity that only cancels the dialog. The stored activity
 * is not read in onClick.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class FriendListCancelListener implements DialogInterface.OnClickListener {

	final FriendListActivity target;

	FriendListCancelListener(FriendListActivity activty) {
		target = activty;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
