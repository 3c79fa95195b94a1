/*
 * Negative-button handler for the add-friend confirmation. After closing the dialog it removes the
 * friend from the 我的好友 group and from the roster, then deletes the local friend and chat rows for
 * this pair. Finally it sends the friend-message broadcast and the home receiver broadcast.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.centrer.xmppmanager.XmppService;
import com.torvatix.android.core.config.AppConfig;

final class RemoveFriendListener implements DialogInterface.OnClickListener {

	final FriendSearchItemListener itemListener;
	private final String friendId;


	RemoveFriendListener(FriendSearchItemListener itemListener, String friendId) {
		this.itemListener = itemListener;
		this.friendId = friendId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// Any exception is printed and the remaining steps are skipped; the dialog has already
		// been closed above.
		try {
			// 如果用户取消添加好友，自己设置自己为未添加好友状态
			XmppService.removeUserFromGroup(friendId, "我的好友", XmppConnection
					.getConnection());
			XmppService.removeUser(XmppConnection.getConnection().getRoster(), friendId);
			// The userid column is matched against the full own JID, and friendid is compared
			// ignoring case.
			String[] userIds = { AppConfig.userId+"@"+XmppConnection.SERVER_NAME, friendId};
			itemListener.mFriendAddHandler.activity.friendDao
					.execSql(
							"delete from xmppuserinfo  where userid = ? and  LOWER(friendid) = LOWER(?)",
							userIds);
			itemListener.mFriendAddHandler.activity.friendDao
					.execSql(
							"delete from xmppchatmsg  where userid = ? and  LOWER(friendid) = LOWER(?)",
							userIds);
			Intent msgIntent = new Intent(
					"android.intent.action.xmpp.friendmsg");
			itemListener.mFriendAddHandler.activity.sendBroadcast(msgIntent);
			Intent refreshIntent = new Intent("com.torvatix.android.home.receiver");
			itemListener.mFriendAddHandler.activity.sendBroadcast(refreshIntent);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
