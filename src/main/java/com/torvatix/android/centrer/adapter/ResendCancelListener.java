/*
 * Negative button of ResendMenuClickListener's delete confirmation; it does nothing, so the dialog
 * simply closes.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ResendCancelListener implements OnClickListener {

	final ResendMenuClickListener owner;

	ResendCancelListener(ResendMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
