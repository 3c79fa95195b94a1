/*
 * On click, hides the soft keyboard through the main edit field's window token using
 * HIDE_NOT_ALWAYS (flag 2). It then hides the attach panel and the tools layout if either is
 * showing.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ChatHideKeyboardClickListener implements View.OnClickListener {
	final CCTVChatActivity activity;

	ChatHideKeyboardClickListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 2);
		if (activity.attachPanel.isShown()) activity.attachPanel.setVisibility(View.GONE);
        if (activity.toolsLayout.isShown()) activity.toolsLayout.setVisibility(View.GONE);
	}
}
