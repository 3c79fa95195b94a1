/*
 * Tapping the tools button always hides toolsPanel first, so the tools grid and the panel are
 * never both open after a tap.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * Shows or hides the tools grid (camera, gallery, card), closing the emoji panel.
 */
final class MultiRoomToolClickListener implements View.OnClickListener {
	final ActivityMultiRoom room;

	MultiRoomToolClickListener(ActivityMultiRoom room) {
		this.room = room;
	}

	public final void onClick(View v) {
		room.toolsPanel.setVisibility(View.GONE);
		// isShown is also false when a parent view is hidden, so in that case the grid opens.
		room.toolsLayout.setVisibility(room.toolsLayout.isShown() ? View.GONE : View.VISIBLE);
	}
}
