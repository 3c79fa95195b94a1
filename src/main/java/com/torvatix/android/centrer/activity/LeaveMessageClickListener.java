/*
 * Add-button handler. For logged-out users it records a stats event and opens LoginActivity; for
 * logged-in users it toggles the image select panel.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class LeaveMessageClickListener implements View.OnClickListener {
	final CCTVNewsActivity activity;

	LeaveMessageClickListener(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public void onClick(View paramView) {
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "LeaveMessageActivity_" + activity.programId
					+ "_btnadd";
			ThreadPools.execute(new UserOperationTask(activity, "6001" + "_"
					+ AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(),
					LoginActivity.class);
			activity.startActivity(intent);
		} else {
			// A visible panel is just hidden. Otherwise the panel is shown, the image area is
			// hidden, the soft keyboard is closed, and handler message 20 is posted after 3 ms.
			if (activity.imageSelectPanel.isShown()) {
				activity.imageSelectPanel.setVisibility(View.GONE);
			} else {
				activity.mainHandler.sendEmptyMessageDelayed(20, 3L);
				activity.imageSelectPanel.setVisibility(View.VISIBLE);
				activity.imageArea.setVisibility(View.GONE);
				((InputMethodManager) activity.getSystemService("input_method"))
						.hideSoftInputFromWindow(
								activity.inputEditText.getWindowToken(), 2);
			}
		}
	}
}
