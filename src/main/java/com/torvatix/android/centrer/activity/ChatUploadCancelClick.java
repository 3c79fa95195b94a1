/*
 * Shows the room's toolPopup at the bottom of the screen with no offset; ActivityMultiRoom must
 * have created toolPopup before this view can be clicked.
 */
package com.torvatix.android.centrer.activity;

import android.view.Gravity;
import android.view.View;

/**
 * Opens the upload popup (camera, gallery, cancel) at the bottom of the room screen.
 */
final class ChatUploadCancelClick implements View.OnClickListener {
	final ActivityMultiRoom room;

	ChatUploadCancelClick(ActivityMultiRoom room) {
		this.room = room;
	}

	public final void onClick(View v) {
		room.toolPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
}
