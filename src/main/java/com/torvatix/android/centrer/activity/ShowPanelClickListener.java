/*
 * On click, puts the input area into keyboard mode with the image area and image select panel both
 * visible, posts handler message 20 after 3 ms, and closes the soft keyboard.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowPanelClickListener implements View.OnClickListener {
	final CCTVNewsActivity activity;

	ShowPanelClickListener(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public final void onClick(View paramView) {
		activity.imageArea.setVisibility(View.VISIBLE);
		activity.hintText.setVisibility(View.GONE);
		activity.keyboardLayout.setVisibility(View.VISIBLE);
		activity.mainHandler.sendEmptyMessageDelayed(20, 3L);
		activity.imageSelectPanel.setVisibility(View.VISIBLE);
		((InputMethodManager) activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(activity.inputEditText
						.getWindowToken(), 2);
	}
}
