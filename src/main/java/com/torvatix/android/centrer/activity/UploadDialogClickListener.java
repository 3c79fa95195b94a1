/*
 * When the upload dialog is confirmed, opens a progress dialog that cannot be cancelled and starts
 * compressing the photo.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvatix.android.centrer.R;

final class UploadDialogClickListener implements DialogInterface.OnClickListener {
	final TVjiangquanActivity activity;
	private final long time;

	UploadDialogClickListener(TVjiangquanActivity activity, long time) {
		this.activity = activity;
		this.time = time;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.uploadprogress, null);
		// The TextView is stored on the activity, so UploadProgressHandler can update it from
		// message 5.
		this.activity.progressText = ((TextView) dialogView.findViewById(R.id.progresstext));
		this.activity.progressText.setText("0%");
		// Compression runs off the UI thread. Its result reaches the activity later as message 0
		// on uploadHandler.
		new Thread(new ImageCompressTask(this, this.time)).start();
		activity.confirmDialog = new AlertDialog.Builder(this.activity).setMessage("上传进度").setView(dialogView).create();
		activity.confirmDialog.setCancelable(false);
		activity.confirmDialog.show();
	}
}
