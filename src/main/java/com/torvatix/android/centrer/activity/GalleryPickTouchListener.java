/*
 * Handles touches on the popup's album button. Touch down shows the pressed background. Touch up
 * restores it, closes the popup and asks for any image through a get-content intent, which is
 * answered under request code 0.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

final class GalleryPickTouchListener implements View.OnTouchListener {

	final CCTVChatActivity activity;

	GalleryPickTouchListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.popupAlbumButton
					.setBackgroundResource(R.drawable.lyt_ccc_popup_item_pressed);
		}
		// Action 1 is ACTION_UP.
		if (1 == event.getAction()) {
			activity.popupAlbumButton
					.setBackgroundResource(R.drawable.lyt_ccc_popup_item_bg);
			CCTVChatActivity.dismissPopup(activity);
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction("android.intent.action.GET_CONTENT");
			activity.startActivityForResult(intent, 0);
		}
		return false;
	}
}
