/*
 * Runnable posted by ButtonResultListener. It collapses the input layout when the field is empty,
 * no upload is pending and keyboardShown is set, then scrolls the message list to its end.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

final class ResetInputHeightTask implements Runnable {
	final ButtonResultListener owner;

	ResetInputHeightTask(ButtonResultListener owner) {
		this.owner = owner;
	}

	public final void run() {
		if (this.owner.activity.inputEdit.getText().toString().toLowerCase().length() <=
				0 && !this.owner.activity.pendingUpload
				&& this.owner.activity.keyboardShown) {
			this.owner.activity.inputLayout.setVisibility(View.GONE);
			// A minimum height of 0 and a height of WRAP_CONTENT undo the density-based minimum
			// set in EditTextTouchListener3.
			this.owner.activity.inputEdit.setMinHeight(0);
			this.owner.activity.inputEdit.getLayoutParams().height =
					LayoutParams.WRAP_CONTENT;
			// Clearing keyboardShown lets the next press in EditTextTouchListener3 reopen the
			// layout.
			this.owner.activity.keyboardShown = false;
		}

		this.owner.activity.messageList.setSelection(this.owner.activity.messages.size());
	}
}
