/*
 * Runs after the delayed keyboard callback. When the text is blank, no attachment is present and
 * input is locked, it hides the panel layout, sets the field back to WRAP_CONTENT (-2) height and
 * clears the lock.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class ChatKeyboardRunnable implements Runnable {
	final ChatKeyboardListener listener;

	ChatKeyboardRunnable(ChatKeyboardListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if ((listener.activity.inputEdit.getText().toString().trim().length() <= 0) && (!listener.activity.hasAttachment) && (listener.activity.inputLocked)) {
			listener.activity.panelLayout.setVisibility(View.GONE);
			listener.activity.inputEdit.setMinHeight(0);
			listener.activity.inputEdit.getLayoutParams().height = -2;
			CCTVChatActivity.clearInputLock(listener.activity);
		}
		// The list scrolls to its end in every case, whether or not the panel collapsed.
		listener.activity.messageList.setSelection(listener.activity.messages.size());
	}
}
