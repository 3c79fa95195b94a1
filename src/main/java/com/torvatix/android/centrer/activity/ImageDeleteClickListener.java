/*
 * Handles the choice from the delete dialog built by ImageItemLongClickListener: item 0 removes
 * the long-pressed view from the input container and from voiceViews, and any other item does
 * nothing.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.view.View;

final class ImageDeleteClickListener implements DialogInterface.OnClickListener {

	final ImageItemLongClickListener owner;
	private final View view;

	ImageDeleteClickListener(ImageItemLongClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.activity.inputContainer.removeView(view);
			owner.activity.voiceViews.remove(view);
			break;
		default:
			break;
		}
	}
}
