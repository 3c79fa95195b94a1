/*
 * On a long press in ActivityMultiRoom, shows an info dialog listing the image save items, which
 * ImageOptionsListener handles together with the pressed view. Returning false leaves the press
 * unconsumed.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.app.AlertDialog;
import android.view.View;

final class MultiRoomLongClickListener implements View.OnLongClickListener {

	final ActivityMultiRoom activity;

	MultiRoomLongClickListener(final ActivityMultiRoom activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(final View v) {
		new AlertDialog.Builder(activity).setTitle(R.string.info).setItems(
						R.array.image_save_items, new ImageOptionsListener(this, v))
				.create().show();
		return false;
	}
}
