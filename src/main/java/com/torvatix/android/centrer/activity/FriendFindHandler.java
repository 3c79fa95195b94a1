/*
 * Main-thread handler for the outcome of answering a friend request in FriendFindActivity. Code 1
 * shows the accepted toast and code 2 the refused toast. In both cases it removes the answered row
 * at arg1, refreshes the adapter and sends the home receiver broadcast.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FriendFindHandler extends Handler {

	final FriendFindActivity activity;

	FriendFindHandler(FriendFindActivity friendInviteActivity) {
		activity = friendInviteActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		int position = message.arg1;
		switch (message.what) {
		case 1:
			// arg1 must be a valid index into friends. The non-empty check alone does not bound
			// it.
			if (activity.friends != null && activity.friends.size() > 0) {
				activity.friends.remove(message.arg1);
			}
			Toast.makeText(activity, "您已同意添加对方为好友！", Toast.LENGTH_LONG)
					.show();
			activity.adapter.notifyDataSetChanged();
			// The broadcast is sent after the local list is updated, so anything listening for the
			// home receiver action sees the answered request gone.
			Intent intent1 = new Intent("com.torvatix.android.home.receiver");
			activity.sendBroadcast(intent1);
			break;
		case 2:
			if (activity.friends != null && activity.friends.size() > 0) {
				activity.friends.remove(message.arg1);
			}
			Toast.makeText(activity, "您已拒绝添加对方为好友！", Toast.LENGTH_LONG)
					.show();
			activity.adapter.notifyDataSetChanged();
			Intent intent = new Intent("com.torvatix.android.home.receiver");
			activity.sendBroadcast(intent);
			break;
		// Any other code leaves the list untouched and shows nothing.
		default:
			break;
		}
	}
}
