/*
 * Negative-button listener for the no-connection dialog in GameHomeDataHandler. Its onClick does
 * nothing beyond the dialog's own closing.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class GameHomeDialogCancelListener implements DialogInterface.OnClickListener {
	final GameHomeDataHandler parent;

	GameHomeDialogCancelListener(GameHomeDataHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
