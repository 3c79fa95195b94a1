/*
 * Negative button of TextDeleteMenuClickListener's delete confirmation; it does nothing, and the
 * dialog is dismissed automatically.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class TextDeleteCancelListener implements OnClickListener {

    final TextDeleteMenuClickListener owner;

	TextDeleteCancelListener(TextDeleteMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
