/*
 * Finishes MyFriendListActivity on any click of the view it listens to, closing the friend list
 * screen.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class MyFriendListBackClickListener implements View.OnClickListener {
	final MyFriendListActivity activity;

	MyFriendListBackClickListener(final MyFriendListActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
