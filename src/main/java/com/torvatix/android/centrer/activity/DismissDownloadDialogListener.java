/*
 * Handles 确认下载 (confirm download) in the mobile-network warning by only closing the dialog; the
 * download thread was already started by the click.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class DismissDownloadDialogListener implements DialogInterface.OnClickListener {
		final DownloadButtonClickListener owner;

		DismissDownloadDialogListener(final DownloadButtonClickListener _this) {
			this.owner = _this;
		}

		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			dialog.dismiss();
		}
	}
