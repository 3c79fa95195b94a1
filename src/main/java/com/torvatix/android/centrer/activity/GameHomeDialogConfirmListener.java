/*
 * Lets the no-connection dialog send the user to the system's wireless settings. It reaches the
 * activity through the GameHomeDataHandler that created it.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Confirm button of the no-connection dialog: opens the system's wireless settings.
 */
final class GameHomeDialogConfirmListener implements DialogInterface.OnClickListener {
	final GameHomeDataHandler parent;

	GameHomeDialogConfirmListener(GameHomeDataHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
