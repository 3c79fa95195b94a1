/*
 * Handles the option dialog for one attached image view in the owner's activity. Choice 0 removes
 * the view from both the input container and imageViews. Choice 1 opens ImageViewBigReader and
 * passes the key of the view's ItemInfo tag as imageUri. Any other choice does nothing.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo;

final class ImageOptionsListener implements DialogInterface.OnClickListener {
	final MultiRoomLongClickListener owner;
	private final View view;

	ImageOptionsListener(MultiRoomLongClickListener owner, View view) {
		super();
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		default:
			return;
		case 0:
			owner.activity.inputContainer.removeView(this.view);
			owner.activity.imageViews.remove(this.view);
			return;
		case 1:
			Intent intent = new Intent();
			intent.setClass(owner.activity, ImageViewBigReader.class);
			// The view's tag must be an ItemInfo, or this cast throws.
			intent.putExtra("imageUri",
					((ItemInfo) this.view.getTag()).getKey());
			owner.activity.startActivity(intent);
			return;
		}
	}
}
