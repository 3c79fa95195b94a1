/*
 * Long-press handler that opens a titled list dialog built from R.array.shareMenu. The chosen
 * index goes to a new RecallMenuListener for the same item.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class RecallLongClickListener implements View.OnLongClickListener {
	final MediaListAdapter adapter;
	private final ItemInfo2 item;

	RecallLongClickListener(MediaListAdapter adapter, ItemInfo2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View v) {
		new AlertDialog.Builder(adapter.context)
        .setTitle(R.string.optionTitle)
        .setItems(R.array.shareMenu, new RecallMenuListener(this, item))
        .create().show();
		// Returning false reports the long press as not consumed.
		return false;
	}
}
