package com.torvatix.android.centrer.download2;

import android.content.DialogInterface;
import android.widget.Button;

final class ResumeDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final DownloadItem owner;
	private final Button button;

	ResumeDialogListener(DownloadItem owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Stops the resume that onClick started and puts back the 继续 label that onClick had
		// already replaced with 暂停.
		new PauseThread(owner).start();
		button.setText("继续");
	}
}
