/*
 * Long-press handler for a voice row. Unlike the other rows, it builds its list dialog from
 * R.array.voiceMenu, and it passes the item, the direct-parent container and the bound position to
 * a new VoiceMenuListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class VoiceLongClickListener implements View.OnLongClickListener {
	final MediaListAdapter adapter;
	private final ItemInfo2 item;
	private final int position;

	VoiceLongClickListener(MediaListAdapter adapter, ItemInfo2 item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// Only the direct parent of the pressed view is used, and the cast needs it to be a View.
		final View messageContainer = (View) v.getParent();
		new AlertDialog.Builder(adapter.context)
        .setTitle(R.string.optionTitle)
        .setItems(R.array.voiceMenu, new VoiceMenuListener(this, item, messageContainer, position))
        .create()
        .show();
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
