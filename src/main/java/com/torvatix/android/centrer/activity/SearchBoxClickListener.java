/*
 * On click, makes the search box focusable, including in touch mode, gives it focus and puts the
 * cursor after its last character, so typing appends to the existing text.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class SearchBoxClickListener implements View.OnClickListener {
	final MyFriendListActivity activity;

	SearchBoxClickListener(final MyFriendListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.searchEdit.setFocusable(true);
		activity.searchEdit.setFocusableInTouchMode(true);
		activity.searchEdit.requestFocus();
		activity.searchEdit.requestFocusFromTouch();
		activity.searchEdit.setSelection(activity.searchEdit.length());
	}
}
