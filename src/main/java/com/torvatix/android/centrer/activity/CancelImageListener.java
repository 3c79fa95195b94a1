/*
 * Negative-button listener of the image-send dialog built in ClipboardPasteListener; its click
 * does nothing, so no image is sent.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class CancelImageListener implements DialogInterface.OnClickListener {
	final ClipboardPasteListener parent;

	CancelImageListener(ClipboardPasteListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
