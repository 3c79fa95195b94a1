/*
 * Reloads the friend list on every message it receives, ignoring the message content, by calling
 * the activity's loadFriends on this handler's thread.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

final class MyFriendListRefreshHandler extends Handler {
   final MyFriendListActivity activity;

    MyFriendListRefreshHandler(final MyFriendListActivity activity){
    	this.activity = activity;
    }
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.loadFriends();
	}

}
