/*
 * Click handler for a voice item layout. On click it passes the layout's tag, cast to ItemInfo,
 * and the layout itself to ActivityMultiRoom.playVoice.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.model.ItemInfo;

final class ActivityMultiRoomItemClickListener implements View.OnClickListener {
	final ActivityMultiRoom activity;
	private final LinearLayout layout;

	ActivityMultiRoomItemClickListener( ActivityMultiRoom activity, LinearLayout layoutItem ){
		this.activity = activity;
		layout = layoutItem;
	}
	
	public final void onClick(View view) {
		// The layout's tag must hold an ItemInfo, or the cast throws ClassCastException.
		ActivityMultiRoom.playVoice(activity, (ItemInfo) layout.getTag(), layout);
	}
}
