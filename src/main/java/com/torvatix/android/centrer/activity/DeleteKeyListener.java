package com.torvatix.android.centrer.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

final class DeleteKeyListener implements View.OnKeyListener {
	final LeaveMessageActivity2 activity;

	DeleteKeyListener(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Returning false leaves every key to the field's own handling. Only
	 * delete-down shows the cursor-position toast.
	 */
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
			this.activity.inputEdit.getSelectionEnd();
			// Shows the current cursor positions of the input field
			Toast.makeText(this.activity, "\u5149\u6807end\uff1a" + this.activity
					.inputEdit.getSelectionEnd() + "\n\u5149\u6807start\uff1a" + this.activity.inputEdit.getSelectionStart(), 500).show();
		}

		return false;
	}
}
