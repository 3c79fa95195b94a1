/*
 * Handles the positive button of ThumbnailItemClickListener's prompt. It cancels the dialog and
 * commits true under "downloadbigimage" through the editor it received, without opening anything.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ThumbnailPositiveListener implements DialogInterface.OnClickListener {

	final ThumbnailItemClickListener listener;
	private final SharedPreferences.Editor editor;

	ThumbnailPositiveListener(ThumbnailItemClickListener listener, SharedPreferences.Editor editor) {
		this.listener = listener;
		this.editor = editor;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		editor.putBoolean("downloadbigimage", true);
		editor.commit();
	}
}
