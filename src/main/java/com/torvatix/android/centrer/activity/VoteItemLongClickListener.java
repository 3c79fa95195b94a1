/*
 * Long clicks on vote items are not handled.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.AdapterView;

final class VoteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final VoteActivity activity;

	VoteItemLongClickListener(VoteActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning false leaves the long press unconsumed.
	 */
	public final boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		return false;
	}
}
