/*
 * Negative-button handler for the delete confirmation that NoticeMenuListener raises. Its click
 * does nothing, so the notice is kept and the dialog closes.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class NoticeCancelListener implements DialogInterface.OnClickListener {
	final NoticeMenuListener menuListener;

	NoticeCancelListener(NoticeMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {

	}

}
