/*
 * Toggles ActivityMultiRoom's tools layout from its add button, closing toolsPanel and the soft
 * keyboard when it opens. Login is judged by loginState rather than userId. A loginState of null,
 * empty, "0" or "null" counts as logged out, which records a stats tag, queues a UserOperationTask
 * and opens LoginActivity.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class MultiRoomMessageClickListener implements View.OnClickListener {
	final ActivityMultiRoom activity;

	MultiRoomMessageClickListener(ActivityMultiRoom activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The null test comes first, so short-circuiting keeps every equals call off a null state.
		if (AppConfig.loginState == null || AppConfig.loginState.equals("0") || AppConfig.loginState.equals("") || AppConfig.loginState.equals("null")) {
		    AppConfig.statsTag = "LeaveMessageActivity_" + activity.roomId + "_btnadd";
		    ThreadPools.execute(new UserOperationTask(activity, "6001_" + AppConfig.statsTag));
		    Intent intent = new Intent();
		    intent.setClass(activity.getApplicationContext(), LoginActivity.class);
		    activity.startActivity(intent);
		    return;
		}
		if (activity.toolsLayout.isShown()) {
		    activity.toolsLayout.setVisibility(View.GONE);
		    return;
		}
		// The message is queued before the views change. Being delayed on the main thread, it runs
		// only after this click handler returns.
		activity.uiHandler.sendEmptyMessageDelayed(20, 3);
		activity.toolsLayout.setVisibility(View.VISIBLE);
    	activity.toolsPanel.setVisibility(View.GONE);
    	((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 2);
	}
}
