/*
 * Main-thread handler for FriendListActivity. On code 1 it writes msg.obj's text as the name of
 * the first friendList entry and refreshes the shared static friendAdapter.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

final class FriendListHandler extends Handler {
	final FriendListActivity activity;

	FriendListHandler(FriendListActivity friendListActivity) {
		activity = friendListActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Object dd = msg.obj;
			System.err.println("msg.obj=====" + msg.obj.toString());
			// Requires a non-null msg.obj and a non-empty friendList; only index 0 is ever
			// renamed.
			activity.friendList.get(0).setFriendName(msg.obj.toString());
			FriendListActivity.friendAdapter.notifyDataSetChanged();
		}
	}
}
