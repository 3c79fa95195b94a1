/*
 * Position callback that, only for the value -2, posts a ScrollToBottomRunnable3 on the activity's
 * uiHandler with a 300 ms delay; other values are ignored.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.views.PositionCallback;

	final class SoftKeyboardListener implements PositionCallback {
		final LeaveMessageActivity3 listener;
		
		SoftKeyboardListener(LeaveMessageActivity3 listener) {
			this.listener = listener;
		}

		@Override
		public void onPositionChanged(int position) {
			switch (position) {
			case -2:
				listener.uiHandler.postDelayed(new ScrollToBottomRunnable3(SoftKeyboardListener.this), 300);
				break;
			default:
				break;
			}
		}
	}
