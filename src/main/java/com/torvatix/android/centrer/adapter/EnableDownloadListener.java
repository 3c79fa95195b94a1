/*
 * Handles the positive button of the mobile-data download dialog: it closes the dialog and stores
 * true under "downloadbigimage" through the editor it was given.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EnableDownloadListener implements DialogInterface.OnClickListener {
	final ImageTouchListener owner;
	
	private final SharedPreferences.Editor prefsEditor;
	
	EnableDownloadListener(ImageTouchListener owner, SharedPreferences.Editor prefsEditor) {
		this.owner = owner;
		this.prefsEditor = prefsEditor;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		prefsEditor.putBoolean("downloadbigimage", true);
		// commit writes synchronously, so the value is stored before onClick returns.
		prefsEditor.commit();
	}

}
