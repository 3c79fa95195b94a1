/*
 * Hides the letter hint popup. LetterIndexListener2 posts it 1500 ms after each letter pick, so
 * the hint clears itself.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class MyFriendListHideHintTask implements Runnable {
	final MyFriendListActivity activity;

	MyFriendListHideHintTask(MyFriendListActivity activity) {
		this.activity = activity;

	}

	@Override
	public void run() {
		activity.popupView.setVisibility(View.GONE);
	}

}
