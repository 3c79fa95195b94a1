/*
 * Handles the add button on the message screen. A logged-in user toggles the activity's tool
 * panel. Anyone else is logged as a "6001" stats event and sent to LoginActivity. It works
 * directly on the activity's views and handler and on the shared AppConfig fields.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class AddMessageClickListener implements View.OnClickListener {
	final LeaveMessageActivity2 activity;

	AddMessageClickListener(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Counts as logged in only when loginState is not null, "0", empty or "null".
		if (AppConfig.loginState != null && !AppConfig.loginState.equals("0")
				&& !AppConfig.loginState.equals("")
				&& !AppConfig.loginState.equals("null")) {
			// A second tap while the panel is showing just hides it again.
			if (this.activity.toolPanel.isShown()) {
				this.activity.toolPanel.setVisibility(View.GONE);
			} else {
				// Showing the panel also hides topLayout and the soft keyboard, so only the tool
				// panel stays open. Message 20 reaches the handler 3 ms later.
				this.activity.uiHandler.sendEmptyMessageDelayed(20, 3L);
				this.activity.toolPanel.setVisibility(View.VISIBLE);
				this.activity.topLayout.setVisibility(View.GONE);
				((InputMethodManager) this.activity
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(this.activity.inputEdit.getWindowToken(),
								2);
			}

		} else {
			// statsTag is a shared AppConfig field; it is overwritten before being put into the
			// "6001_" event string.
			AppConfig.statsTag = "LeaveMessageActivity_" + this.activity.programId +
					"_btnadd";
			ThreadPools.execute(new UserOperationTask(this.activity,
					"6001" + "_" + AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(this.activity.getApplicationContext(), LoginActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
