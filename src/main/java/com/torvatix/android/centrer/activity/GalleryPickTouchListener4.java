/*
 * Turns touches on ActivityMultiRoom's popup gallery button into a pressed look and a pick action.
 * On press it swaps in the pressed background. On release it restores the normal background,
 * closes the tool popup and launches a GET_CONTENT picker for images.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

/**
 * The room popup's gallery button: on release the popup closes and any image is picked, returning
 * with request code 0.
 */
final class GalleryPickTouchListener4 implements View.OnTouchListener {

	final ActivityMultiRoom activity;

	GalleryPickTouchListener4(ActivityMultiRoom activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.popupButton2.setBackgroundResource(R.drawable.lyt_ccc_popup_item_pressed);
		}
		// Action 1 is MotionEvent.ACTION_UP. The picker starts only when the finger lifts, after
		// the popup is dismissed.
		if (1 == event.getAction()) {
			activity.popupButton2.setBackgroundResource(R.drawable.lyt_ccc_popup_item_bg);
			ActivityMultiRoom.dismissToolPopup(activity);
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction("android.intent.action.GET_CONTENT");
			activity.startActivityForResult(intent, 0);
		}
		// Returning false leaves the touch unconsumed, so the view's own handling of the event
		// still runs.
		return false;
	}
}
