/*
 * On each press, hides the soft keyboard and closes the tool panel and topLayout. Returning false
 * leaves the touched view free to react as usual.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideInputTouchListener implements View.OnTouchListener {
	final LeaveMessageActivity2 activity;

	HideInputTouchListener(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_DOWN (0) acts, so a tap hides things once rather than on every move event.
		if (event.getAction() == 0) {
			((InputMethodManager) this.activity.getSystemService("input_method"))
					.hideSoftInputFromWindow(this.activity.inputEdit.getWindowToken(),
							2);
			if (this.activity.toolPanel.isShown()) {
				this.activity.toolPanel.setVisibility(View.GONE);
			}

			if (this.activity.topLayout.isShown()) {
				this.activity.topLayout.setVisibility(View.GONE);
			}
		}

		return false;
	}
}
