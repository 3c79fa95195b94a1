/*
 * Lets the activity's EditText shrink back to its content by clearing its minimum height and
 * setting its layout height to -2, which is WRAP_CONTENT.
 */
package com.torvatix.android.centrer.activity;

import android.widget.EditText;

final class ResetEditTextHeightRunnable implements Runnable {
	final LeaveMessageActivity3 activity;
	private final EditText editText;

	ResetEditTextHeightRunnable(LeaveMessageActivity3 activity,
			EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public final void run() {
		editText.setMinHeight(0);
		editText.getLayoutParams().height = -2;
	}
}
