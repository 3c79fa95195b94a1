/*
 * Handles 取消下载 in the mobile-network warning shown on resume: it closes the dialog and sets the
 * button label back to 继续 (continue). The resume thread already started is not stopped.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.widget.Button;

final class ResumeCancelDialogListener implements DialogInterface.OnClickListener {
		final DownloadButtonClickListener owner;

		ResumeCancelDialogListener(final DownloadButtonClickListener _this, final Button button) {
			this.owner = _this;
			this.button = button;
		}

		private final Button button;

		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			dialog.dismiss();
			this.button.setText("继续");
		}
	}
