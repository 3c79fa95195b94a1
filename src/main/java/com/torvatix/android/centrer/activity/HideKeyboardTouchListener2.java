/*
 * Only when a touch is first pressed down, closes the soft keyboard, hides any image panels that
 * are showing, and then has the activity reset its input area.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener2 implements View.OnTouchListener {
	final CCTVNewsActivity activity;

	HideKeyboardTouchListener2(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == 0) {
			((InputMethodManager) activity.getSystemService("input_method"))
					.hideSoftInputFromWindow(
							activity.inputEditText.getWindowToken(), 2);
			if (activity.imageSelectPanel.isShown())
				activity.imageSelectPanel.setVisibility(View.GONE);
			if (activity.imageArea.isShown())
				activity.imageArea.setVisibility(View.GONE);
			activity.resetInputArea();
		}
		// Returning false leaves the touched view free to handle the rest of the gesture as usual.
		return false;
	}
}
