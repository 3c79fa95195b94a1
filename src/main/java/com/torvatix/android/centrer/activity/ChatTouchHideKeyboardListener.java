/*
 * On each ACTION_DOWN (0), hides the soft keyboard, closes the attach panel and the tools layout
 * when shown, and calls the activity's resetInput. Other touch actions are ignored.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ChatTouchHideKeyboardListener implements View.OnTouchListener {
	final CCTVChatActivity activity;

	ChatTouchHideKeyboardListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
	    boolean bool = false;
	    if (event.getAction() == 0) {
	       ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 2);
	       if (activity.attachPanel.isShown()) activity.attachPanel.setVisibility(View.GONE);
	       if (activity.toolsLayout.isShown()) activity.toolsLayout.setVisibility(View.GONE);
	       activity.resetInput();
	    }
	    // Returning false leaves the touch unconsumed, so the touched view still handles it after
	    // the keyboard is hidden.
	    return bool;
	}
}
