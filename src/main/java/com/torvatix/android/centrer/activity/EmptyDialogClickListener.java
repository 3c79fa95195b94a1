/*
 * Dialog button listener tied to LeaveMessageActivity. Its onClick has an empty body, so pressing
 * the button runs no activity code.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final LeaveMessageActivity a;

	EmptyDialogClickListener(LeaveMessageActivity leavemessageactivity) {
		a = leavemessageactivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
