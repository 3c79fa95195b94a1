/*
 * Click handler for CCTVNewsActivity that opens a content picker limited to images and waits for
 * the result under request code 0.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

/**
 * The picture tool: picks an image from the gallery (request 0), as item 1 of the attach menu does.
 */
final class PhotoToolClickListener implements View.OnClickListener {
	final CCTVNewsActivity activity;

	PhotoToolClickListener(CCTVNewsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setType("image/*");
		// This string is the value of Intent.ACTION_GET_CONTENT, so any app that can return image
		// content may answer.
		intent.setAction("android.intent.action.GET_CONTENT");
		activity.startActivityForResult(intent, 0);
	}
}
