/*
 * Handles taps on LeaveMessageActivity3's attachment button. With no logged-in user it sets a
 * stats tag, queues a 6001 user operation on the thread pool and opens LoginActivity; otherwise it
 * shows the activity's attach popup anchored at the bottom.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

/**
 * The attachment button: opens the attach popup (camera, album, highlight), or the login screen
 * when no user is logged in.
 */
final class ActionButtonClickListener implements View.OnClickListener {
	final LeaveMessageActivity3 activity;

	ActionButtonClickListener(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An empty AppConfig.userId counts as logged out. statsTag is set before the task is built
		// so the 6001 entry carries it; for example, program 12 gives
		// LeaveMessageActivity_12_attachmentbutton.
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "LeaveMessageActivity_" + activity.programId + "_attachmentbutton";
			ThreadPools.execute(new UserOperationTask(activity, "6001_" + AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), LoginActivity.class);
			activity.startActivity(intent);
		} else {
			activity.attachPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
}
