package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

/**
 * The picture button of the chat tools panel: picks any image; the result returns with request
 * code 0, as from the album button of the popup.
 */
final class PictureButtonClickListener implements View.OnClickListener {
	final CCTVChatActivity activity;
	PictureButtonClickListener(CCTVChatActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setType("image/*");
		// The action is GET_CONTENT rather than PICK, so any app that offers image content, not
		// only the gallery, can answer.
		intent.setAction("android.intent.action.GET_CONTENT");
		activity.startActivityForResult(intent, 0);
	}
}
