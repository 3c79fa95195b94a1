/*
 * Hides the activity's letter hint popup when run, using GONE so the popup also gives up its
 * layout space.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class MyFriendActivityHideHintTask implements Runnable {
	final MyFriendActivity activity;

	MyFriendActivityHideHintTask(MyFriendActivity activity) {
		this.activity = activity;

	}

	@Override
	public void run() {
		activity.popupView.setVisibility(View.GONE);
	}

}
