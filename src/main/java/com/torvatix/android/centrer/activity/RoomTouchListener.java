/*
 * Touch listener for ActivityMultiRoom that returns false, so touches are never consumed and go on
 * to the view's normal handling.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

final class RoomTouchListener implements View.OnTouchListener {
		final ActivityMultiRoom room;

		RoomTouchListener(final ActivityMultiRoom multiRoom) {
			this.room = multiRoom;
		}

		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	}
