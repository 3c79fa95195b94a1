/*
 * Dialog button listener that reaches the activity through its CheckResultRunnable owner and opens
 * the system wireless settings. The dialog button closes the dialog as usual, and no result comes
 * back to this app.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "确定" of the no-data-connection dialog: opens the system's wireless settings.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final CheckResultRunnable owner;

	ConfirmClickListener(CheckResultRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
