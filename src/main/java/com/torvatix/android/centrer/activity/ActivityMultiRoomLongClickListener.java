/*
 * Long-click handler that opens a dialog listing the long_click_select_items array. The chosen
 * entry is handled by ActivityMultiRoomRemoveItemListener, which gets this listener and the
 * pressed view.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;

final class ActivityMultiRoomLongClickListener implements
		View.OnLongClickListener {
	final ActivityMultiRoom activity;
	
	ActivityMultiRoomLongClickListener( ActivityMultiRoom activity ){
		this.activity = activity;
	}

	public final boolean onLongClick(View view) {
		new AlertDialog.Builder(this.activity)
		.setTitle(R.string.long_click_remove_item)
		.setItems(R.array.long_click_select_items,
				new ActivityMultiRoomRemoveItemListener(this, view))
				.create().show();
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
