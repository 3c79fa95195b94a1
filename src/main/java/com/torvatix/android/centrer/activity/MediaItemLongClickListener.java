/*
 * On a long press, shows a list dialog of media choices, and a MediaItemDialogListener bound to
 * the pressed view acts on the pick.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;

final class MediaItemLongClickListener implements View.OnLongClickListener {

	final CCTVChatActivity activity;

	MediaItemLongClickListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final boolean onLongClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.ccc_select).setItems(
				R.array.array_media_view,
				new MediaItemDialogListener(this, v)).create()
				.show();
		// Returns false, leaving the long press unconsumed.
		return false;
	}
}
