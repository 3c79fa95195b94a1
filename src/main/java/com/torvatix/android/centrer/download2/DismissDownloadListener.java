/*
 * Dialog listener that only dismisses the dialog, so the download started by DownloadItem.onClick
 * keeps running.
 */
package com.torvatix.android.centrer.download2;

import android.content.DialogInterface;

final class DismissDownloadListener implements
		android.content.DialogInterface.OnClickListener {
	final DownloadItem owner;

	DismissDownloadListener(DownloadItem owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
