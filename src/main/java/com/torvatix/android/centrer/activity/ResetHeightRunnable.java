/*
 * Resets the room's input box to fit its content, using a zero minimum height and a wrap-content
 * layout height.
 */
package com.torvatix.android.centrer.activity;

import android.widget.LinearLayout;

final class ResetHeightRunnable implements Runnable{
	final ActivityMultiRoom room;
	ResetHeightRunnable(ActivityMultiRoom room){
		this.room = room;
	}
		@Override
		public void run() {
			room.inputEdit.setMinHeight(0);
			
			room.inputEdit.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
			
		}
	}
