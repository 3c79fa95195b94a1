/*
 * Touch listener for the chat activity that never consumes an event. onTouch always returns false,
 * so the view's own touch handling runs unchanged.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

final class ChatNoopTouchListener implements View.OnTouchListener {
	final CCTVChatActivity activity;

	ChatNoopTouchListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
