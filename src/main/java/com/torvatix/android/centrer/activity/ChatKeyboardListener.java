/*
 * Reacts to position callbacks from the input view. Only the value -2 is handled: it schedules a
 * ChatKeyboardRunnable on the main handler 300 ms later, and every other value returns at once.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.views.PositionCallback;

final class ChatKeyboardListener implements PositionCallback {
	final CCTVChatActivity activity;

	ChatKeyboardListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositionChanged(int position) {
		switch (position) {
	      default:
	      return;
	      case -2:
	      activity.mainHandler.postDelayed(new ChatKeyboardRunnable(this), 300);
	      return;
	    }
	}
}
