/*
 * UI-side handler for LeaveMessageActivity3's newMessageBadge; the count comes in the bundle entry
 * "MY_FLAG_RESULT_NUM".
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the new-message badge (1 to 9, else "N") and stops polling until the reader taps it;
 * what 1, or a count of zero, hides it.
 */
final class UnreadBadgeHandler extends Handler {
	final LeaveMessageActivity3 activity;

	UnreadBadgeHandler(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int count = msg.getData().getInt("MY_FLAG_RESULT_NUM");
			// A count of 0 or less skips this break and falls through to case 1, so a count of 0
			// hides the badge instead of showing "0".
			if (count > 0) {
				activity.newMessageBadge.setVisibility(View.VISIBLE);
				// Counts 1 to 9 show as digits; 10 or more shows "N", e.g. 12 gives "N".
				activity.newMessageBadge.setText(count < 10 ? count + "" : "N");
				// Polling stops while the badge is up, so a later count cannot replace it.
				LeaveMessageActivity3.stopPolling(activity);
				break;
			}
		case 1:
			activity.newMessageBadge.setVisibility(View.GONE);
			break;
		}
		super.handleMessage(msg);
	}
}
