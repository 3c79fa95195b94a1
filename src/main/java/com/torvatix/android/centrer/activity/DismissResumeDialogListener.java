/*
 * Handles 确认下载 in the mobile-network warning shown on resume by only closing the dialog; the
 * resume thread starts regardless.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class DismissResumeDialogListener implements DialogInterface.OnClickListener {
		final DownloadButtonClickListener owner;

		DismissResumeDialogListener(final DownloadButtonClickListener _this) {
			this.owner = _this;
		}

		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			dialog.dismiss();
		}
	}
