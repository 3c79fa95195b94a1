/*
 * Opens the input aids together: the tools layout, the keyboard row in place of press-to-talk, and
 * the attach panel. It also hides the soft keyboard, and message 20 reaches the main handler 3 ms
 * later. No login check is made before any of this.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ChatShowPanelClickListener implements View.OnClickListener {
	final CCTVChatActivity activity;

	ChatShowPanelClickListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.toolsLayout.setVisibility(View.VISIBLE);
		activity.pressToTalkText.setVisibility(View.GONE);
	    activity.keyboardLayout.setVisibility(View.VISIBLE);
		activity.mainHandler.sendEmptyMessageDelayed(20, 3);
		activity.attachPanel.setVisibility(View.VISIBLE);
		((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 2);
	}

}
