/*
 * Handles the add-media button on the message screen. A user with an empty id gets a "6001_" stats
 * task and is sent to the login screen. For other users the button toggles the media panel: it
 * hides the panel if it is shown, or else shows it while hiding the emoji panel and the soft
 * keyboard.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class AddMessageClickListener2 implements View.OnClickListener {
	final LeaveMessageActivity3 activity;

	AddMessageClickListener2(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An empty userId is taken as not logged in, and statsTag is overwritten before the task
		// is built from it.
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "LeaveMessageActivity_" + activity.programId + "_btnadd";
			ThreadPools.execute(new UserOperationTask(activity,"6001_"+AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), LoginActivity.class);
			activity.startActivity(intent);
		} else {
				if (activity.mediaPanel.isShown()) {
					activity.mediaPanel.setVisibility(View.GONE);
					return;
				}
			// Message 20 is queued to arrive 3 ms later, so it is handled after the panel changes
			// below.
			activity.uiHandler.sendEmptyMessageDelayed(20,3);
			activity.mediaPanel.setVisibility(View.VISIBLE);
			activity.emojiPanel.setVisibility(View.GONE);
			InputMethodManager mInputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(activity.messageInput.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
