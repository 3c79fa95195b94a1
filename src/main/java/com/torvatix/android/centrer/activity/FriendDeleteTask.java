/*
 * Removes one friend off the main thread: on the chat server first, then from the local database,
 * then by broadcasting so other screens reload. The friend is looked up by index in
 * MyFriendActivity's friends, reached through the confirm and long-click listeners. The two stages
 * sit in separate try blocks, so a server failure still lets the local rows be deleted.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.widget.CheckBox;

import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.centrer.xmppmanager.XmppService;
import com.torvatix.android.core.config.AppConfig;

final class FriendDeleteTask
	implements Runnable
{
	FriendDeleteTask(FriendDeleteConfirmListener frienddeleteconfirmlistener, int i, CheckBox checkbox)
	{
		owner = frienddeleteconfirmlistener;
		position = i;
		checkBox = checkbox;
	}

	public final void run()
	{
		try
		{
			// Group removal happens only when the friend has a group name, and roster removal only
			// when the dialog checkbox is ticked, so leaving it unticked keeps the server contact.
			if(((XmppUserInfo)owner.owner.owner.friends.get(position)).getFriendGroupName() != null)
				XmppService.removeUserFromGroup(((XmppUserInfo)owner.owner.owner.friends.get(position)).getFriendId(), ((XmppUserInfo)owner.owner.owner.friends.get(position)).getFriendGroupName(), XmppConnection.getConnection());
			if(checkBox.isChecked())
				XmppService.removeUser(XmppConnection.getConnection().getRoster(), ((XmppUserInfo)owner.owner.owner.friends.get(position)).getFriendId());
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		try
		{
			String as[] = new String[2];
			// The own id is userId + "@" + SERVER_NAME; e.g. user "u1" on server "s" gives "u1@s".
			as[0] = (new StringBuilder(String.valueOf(AppConfig.userId))).append("@").append(XmppConnection.SERVER_NAME).toString();
			as[1] = ((XmppUserInfo)owner.owner.owner.friends.get(position)).getFriendId();
			// LOWER on both sides makes the friend id match case-insensitively, and the same two
			// arguments clear both the friend row and its chat messages.
			owner.owner.owner.friendDatabase.execSql("delete from xmppuserinfo  where userid = ? and  LOWER(friendid) = LOWER(?)", as);
			owner.owner.owner.friendDatabase.execSql("delete from xmppchatmsg  where userid = ? and  LOWER(friendid) = LOWER(?)", as);
			// Both broadcasts go out only after the deletes, so receivers that read the database
			// no longer find the friend.
			Intent intent = new Intent("android.intent.action.xmpp.friendmsg");
			owner.owner.owner.sendBroadcast(intent);
			Intent intent1 = new Intent("com.torvatix.android.home.receiver");
			owner.owner.owner.sendBroadcast(intent1);
		}
		catch(Exception exception1)
		{
			exception1.printStackTrace();
		}
	}

	final FriendDeleteConfirmListener owner;
	private final int position;
	private final CheckBox checkBox;
}
