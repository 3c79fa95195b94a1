/*
 * On click, closes the soft keyboard for the main edit text and hides the image select panel and
 * the image area if either is showing.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener2 implements View.OnClickListener {
	final CCTVNewsActivity activity;

	HideKeyboardClickListener2(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public void onClick(View paramView) {
		((InputMethodManager) activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 2);
		if (activity.imageSelectPanel.isShown())
			activity.imageSelectPanel.setVisibility(View.GONE);
		if (activity.imageArea.isShown())
			activity.imageArea.setVisibility(View.GONE);
	}
}
