/*
 * On click, hides the soft keyboard for messageInput's window and closes the media and emoji
 * panels if shown; the input mode and text are left as they are.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideInputClickListener2 implements View.OnClickListener {
	final LeaveMessageActivity3 activity;

	HideInputClickListener2(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager mInputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputMethodManager.hideSoftInputFromWindow(activity.messageInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		if (activity.mediaPanel.isShown()) {
			activity.mediaPanel.setVisibility(View.GONE);
		}
		if (activity.emojiPanel.isShown()) {
			activity.emojiPanel.setVisibility(View.GONE);
		}
	}
}
