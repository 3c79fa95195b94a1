/*
 * Long-pressing an attached view opens an options dialog. The choice is handled by
 * MessageMenuClickListener, which is given the pressed view.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;

final class MessageLongClickListener implements View.OnLongClickListener {
	
	MessageLongClickListener(CCTVChatActivity ccChatActivity) {
		activity = ccChatActivity;
	}

	final CCTVChatActivity activity;
	
	@Override
	public final boolean onLongClick(final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.dialog_options_title);
		builder.setItems(R.array.select_dialog_items_image, new MessageMenuClickListener(this, v));
		builder.create().show();
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
