/*
 * Handles the negative button of the mobile-data download dialog. It opens
 * ImageViewGalleryActivity with the message as "entity" and the position as "clickindex", the same
 * extras as ImageTouchListener's direct path, then stores false under "downloadbigimage" through
 * the given editor.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class OpenGalleryListener implements DialogInterface.OnClickListener {
	final ImageTouchListener owner;
	
	private final ItemInfo2 message;
	private final int position;
	private final SharedPreferences.Editor prefsEditor;
	
	OpenGalleryListener(ImageTouchListener owner, ItemInfo2 message,
			int position, SharedPreferences.Editor prefsEditor) {
		this.owner = owner;
		this.message = message;
		this.position = position;
		this.prefsEditor = prefsEditor;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent itent = new Intent();
		itent.setClass(owner.owner.context, ImageViewGalleryActivity.class);
		itent.putExtra("entity", message);
		itent.putExtra("clickindex", position);
		owner.owner.context.startActivity(itent);
		// This is written after startActivity, and commit stores it synchronously.
		prefsEditor.putBoolean("downloadbigimage", false);
		prefsEditor.commit();
	}

}
