/*
 * Shows or hides the activity's letter index bar on position callbacks: -2 makes it visible, -3
 * makes it invisible while it keeps its space, and any other value is ignored.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.views.PositionCallback;

final class LoadingVisibilityListener implements PositionCallback {
	final MyFriendListActivity activity;
	LoadingVisibilityListener(final MyFriendListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPositionChanged(int index) {
		switch (index) {
		case -2:
			activity.letterListView.setVisibility(View.VISIBLE);
			break;

		case -3:
			activity.letterListView.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}

}
