/*
 * Dialog listener that only dismisses the dialog, so the resume started by DownloadItem.onClick
 * keeps running.
 */
package com.torvatix.android.centrer.download2;

import android.content.DialogInterface;

final class DismissResumeListener implements
		android.content.DialogInterface.OnClickListener {
	final DownloadItem owner;

	DismissResumeListener(DownloadItem owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
