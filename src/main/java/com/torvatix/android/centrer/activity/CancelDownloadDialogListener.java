/*
 * Handles 取消下载 (cancel download) in the mobile-network warning: it closes the dialog and puts the
 * clicked button's label back to 下载. The progress views and the already started download thread
 * are not touched.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.widget.Button;

final class CancelDownloadDialogListener implements DialogInterface.OnClickListener {
		final DownloadButtonClickListener owner;

		CancelDownloadDialogListener(final DownloadButtonClickListener _this, final Button button) {
			this.owner = _this;
			this.button = button;
		}

		private final Button button;

		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			dialog.dismiss();
			this.button.setText("下载");
		}
	}
