/*
 * Dialog button handler that only cancels the dialog it was clicked in. The stored activity
 * reference plays no part in onClick.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	DialogCancelListener2(PersonalInformationDetailActivity activity) {
		this.activity = activity;
	}

	final PersonalInformationDetailActivity activity;
}
