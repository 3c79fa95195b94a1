/*
 * Dialog button listener that dismisses the dialog it belongs to. Only the dialog argument is
 * used; the stored activity is not.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener{
	
	final GouMaiJiFen activity;
	
	DialogDismissClickListener(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
