package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.view.View;

final class MessageLongClickListener implements View.OnLongClickListener {
	
	MessageLongClickListener(CCTVChatActivity ccChatActivity) {
		activity = ccChatActivity;
	}

	final CCTVChatActivity activity;
	
	@Override
	public final boolean onLongClick(final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(2131361821);
		builder.setItems(2131099657, new MessageMenuClickListener(this, v));
		builder.create().show();
		// Returning false leaves the long click unconsumed, so other handlers may still act on it.
		return false;
	}
}
