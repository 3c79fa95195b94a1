package com.torvatix.android.centrer.download2;

import android.content.DialogInterface;
import android.widget.Button;

final class CancelDownloadListener implements
		android.content.DialogInterface.OnClickListener {
	final DownloadItem owner;
	private final Button button;

	CancelDownloadListener(DownloadItem owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Stops the download that onClick started and restores the 下载 label, so the next click
		// enters the download branch again and goes on from what was fetched.
		dialog.dismiss();
		new PauseThread(owner).start();
		this.button.setText("下载");
	}
}
