/*
 * Dialog button handler for ActivityMultiRoom that only cancels the dialog it belongs to and
 * leaves the activity's state untouched.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class ActivityMultiRoomCancelListener implements DialogInterface.OnClickListener {
	final ActivityMultiRoom activity;
	
	ActivityMultiRoomCancelListener( ActivityMultiRoom activity ){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
