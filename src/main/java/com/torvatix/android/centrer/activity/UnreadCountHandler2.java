/*
 * UI-side handler for LeaveMessageActivity's unreadBadge, which reads the count from the bundle
 * key "MY_FLAG_RESULT_NUM".
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the new-message count (1 to 9, else "N") and stops polling until the reader taps it;
 * what 1, or a count of zero, hides it.
 */
final class UnreadCountHandler2 extends Handler {
	final LeaveMessageActivity activity;

	UnreadCountHandler2(LeaveMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int count = msg.getData().getInt("MY_FLAG_RESULT_NUM");
			// Zero or a negative count skips the break and falls into case 1, so the badge is
			// hidden rather than set to "0".
			if (count > 0) {
				activity.unreadBadge.setVisibility(View.VISIBLE);
				// One digit for 1 to 9; anything from 10 up shows "N", e.g. 25 gives "N".
				activity.unreadBadge.setText(count < 10 ? count + "" : "N");
				// Stops polling once the badge is visible, so no new count overwrites it.
				activity.stopPolling();
				break;
			}
		case 1:
			activity.unreadBadge.setVisibility(View.GONE);
			break;
		}
		super.handleMessage(msg);
	}
}
