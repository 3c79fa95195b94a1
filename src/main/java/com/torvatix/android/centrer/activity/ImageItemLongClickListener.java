/*
 * On a long press, shows a list dialog of delete choices, and an ImageDeleteClickListener bound to
 * the pressed view acts on the pick.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;

final class ImageItemLongClickListener implements View.OnLongClickListener {

	final CCTVChatActivity activity;

	ImageItemLongClickListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final boolean onLongClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.ccc_select).setItems(
				R.array.array_delete,
				new ImageDeleteClickListener(this, v)).create()
				.show();
		// Returns false, so the long press is not reported as consumed.
		return false;
	}
}
