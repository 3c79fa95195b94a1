/*
 * Redraws the friend list on every message it receives, whatever its what code, by telling the
 * activity's current adapter its data changed.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

final class MyFriendListAdapterRefreshHandler extends Handler {
final MyFriendListActivity activity;

    MyFriendListAdapterRefreshHandler(final MyFriendListActivity activity){
    	this.activity = activity;
    }
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.adapter.notifyDataSetChanged();
	}

}
