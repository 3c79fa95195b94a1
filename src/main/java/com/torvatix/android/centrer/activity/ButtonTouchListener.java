/*
 * Gives the popup's file button a pressed background on touch down, and on touch up restores its
 * normal background and dismisses the popup.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

final class ButtonTouchListener implements View.OnTouchListener {

	final CCTVChatActivity activity;

	ButtonTouchListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			activity.popupFileButton
					.setBackgroundResource(R.drawable.lyt_ccc_popup_item_pressed);
		if (MotionEvent.ACTION_UP == event.getAction()) {
			activity.popupFileButton
					.setBackgroundResource(R.drawable.lyt_ccc_popup_item);
			CCTVChatActivity.dismissPopup(activity);
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
