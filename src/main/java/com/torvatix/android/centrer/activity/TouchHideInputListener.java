/*
 * On a press, hides the soft keyboard for messageInput, closes the media and emoji panels if shown
 * and calls collapseInput on the activity. Other touch actions do nothing, and returning false
 * lets the touched view handle the event as well.
 */
package com.torvatix.android.centrer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

@SuppressLint("ClickableViewAccessibility")
final class TouchHideInputListener implements View.OnTouchListener {
	final LeaveMessageActivity3 activity;
	
	TouchHideInputListener(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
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
			activity.collapseInput();
		}
		return false;
	}
}
