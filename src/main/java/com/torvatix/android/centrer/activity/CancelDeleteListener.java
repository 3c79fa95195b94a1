/*
 * Negative-button listener for the delete-message dialog; it does nothing, and the AlertDialog
 * closes itself after any button click.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class CancelDeleteListener implements
			DialogInterface.OnClickListener {
		final GameNewsItemLongClickListener owner;

		CancelDeleteListener(final GameNewsItemLongClickListener _this) {
			this.owner = _this;
		}

		public final void onClick(DialogInterface dialog, int whichButton) {
		}
	}
