/*
 * Handles the choice from the media dialog built by MediaItemLongClickListener. Item 0 removes the
 * pressed view from the input container and from attachViews. Item 1 opens ImageViewBigReader with
 * the view's ItemInfo key as the imageUri extra.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo;

final class MediaItemDialogListener implements DialogInterface.OnClickListener {

	final MediaItemLongClickListener owner;
	private final View view;

	MediaItemDialogListener(MediaItemLongClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.activity.inputContainer.removeView(view);
			owner.activity.attachViews.remove(view);
			break;
		case 1:
			Intent i = new Intent();
			i.setClass(owner.activity, ImageViewBigReader.class);
			// The view's tag must be a non-null ItemInfo.
			ItemInfo item = (ItemInfo) view.getTag();
			i.putExtra("imageUri", item.getKey());
			owner.activity.startActivity(i);
			break;
		default:
			break;
		}
	}
}
