/*
 * Toggles the attach panel from the add button. A user with an empty userId is sent to
 * LoginActivity after a stats tag is recorded and a UserOperationTask is queued. Otherwise a
 * showing panel is hidden, and a hidden one is shown while the tools layout and the soft keyboard
 * are closed.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class ChatPanelClickListener implements View.OnClickListener {
	final CCTVChatActivity activity;

	ChatPanelClickListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "LeaveMessageActivity_" + activity.programId + "_btnadd";
	        ThreadPools.execute(new UserOperationTask(activity, "6001_" + AppConfig.statsTag));
	        Intent intent = new Intent();
	        intent.setClass(activity.getApplicationContext(), LoginActivity.class);
	        activity.startActivity(intent);
	        return;
	    }
	    // isShown also requires every ancestor to be visible. A panel inside a hidden parent
	    // therefore counts as closed and takes the show path.
	    if (activity.attachPanel.isShown()) {
	    	activity.attachPanel.setVisibility(View.GONE);
	    	return;
	    }
	    // The message is queued on the main thread, so even after 3 ms it runs only after this
	    // click returns and the visibility changes below are applied.
	    activity.mainHandler.sendEmptyMessageDelayed(20, 3);
	    activity.attachPanel.setVisibility(View.VISIBLE);
	    activity.toolsLayout.setVisibility(View.GONE);
	    ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 2);
	}
}
