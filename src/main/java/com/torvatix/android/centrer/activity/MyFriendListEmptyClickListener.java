/*
 * Click listener whose handler does nothing; attaching it makes a view clickable while its clicks
 * have no effect.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class MyFriendListEmptyClickListener implements View.OnClickListener {
	final MyFriendListActivity activity;
	MyFriendListEmptyClickListener(final MyFriendListActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		
	}

}
