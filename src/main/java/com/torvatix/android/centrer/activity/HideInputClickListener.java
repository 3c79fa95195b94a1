/*
 * Click counterpart of HideInputTouchListener. It hides the soft keyboard from inputEdit's window
 * and closes whichever of the tool panel and topLayout is showing.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideInputClickListener implements View.OnClickListener {
	final LeaveMessageActivity2 activity;

	HideInputClickListener(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Click variant of the touch hiding. Flag 2 is HIDE_NOT_ALWAYS.
	 */
	public final void onClick(View view) {
		((InputMethodManager) this.activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(this.activity.inputEdit.getWindowToken(), 2);
		// Each panel is checked separately, so both close when both are shown.
		if (this.activity.toolPanel.isShown()) {
			this.activity.toolPanel.setVisibility(View.GONE);
		}

		if (this.activity.topLayout.isShown()) {
			this.activity.topLayout.setVisibility(View.GONE);
		}
	}
}
