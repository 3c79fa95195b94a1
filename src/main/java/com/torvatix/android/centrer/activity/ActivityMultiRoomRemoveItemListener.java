/*
 * Handles the entry chosen in the long-click dialog for one item view.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.view.View;

final class ActivityMultiRoomRemoveItemListener implements DialogInterface.OnClickListener {
	final ActivityMultiRoomLongClickListener parent;
	private final View view;
	
	ActivityMultiRoomRemoveItemListener( ActivityMultiRoomLongClickListener parent, View view ){
		this.parent = parent;
		this.view = view;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		// Only entry index 0 acts: it removes the view from inputContainer and from voiceViews.
		// Any other index does nothing.
		switch (which) {
		default:
			break;
		case 0:
			// 删除Item
			parent.activity.inputContainer.removeView(view);
			parent.activity.voiceViews.remove(view);
			break;
		}
	}
}
