/*
 * Confirm handler for deleting a friend from FriendListActivity. It removes the friend from the
 * group named by the ListResult message on the XMPP server, and from the roster if a checkbox is
 * ticked. It then deletes the friend's local friend and chat rows and starts FriendListActivity
 * again.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.torvatix.android.centrer.model.ListResult;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.centrer.xmppmanager.XmppService;

final class DeleteFriendListener implements DialogInterface.OnClickListener {
	final FriendListActivity target;
	private final XmppUserInfo userInfo;
	private final ListResult group;
	private final CheckBox deleteFromServer;

	DeleteFriendListener(FriendListActivity target, XmppUserInfo userInfo,
			ListResult group, CheckBox deleteFromServer) {
		this.target = target;
		this.userInfo = userInfo;
		this.group = group;
		this.deleteFromServer = deleteFromServer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		XmppService.removeUserFromGroup(userInfo.getFriendId(),
				this.group.getMessage(), XmppConnection.getConnection());
		// Roster removal depends on the checkbox being ticked when the button is pressed; the
		// group removal above runs in every case.
		if (deleteFromServer.isChecked()) {
			XmppService.removeUser(XmppConnection.getConnection().getRoster(),
					userInfo.getFriendId());
		}
		// Both deletes bind the same pair: userid must match exactly, while LOWER on both sides
		// makes the friendid match ignore case.
		String[] userIds = { FriendListActivity.userId, userInfo.getFriendId() };
		target.friendStore.execSql(
				"delete from xmppuserinfo  where userid = ? and  LOWER(friendid) = LOWER(?)", userIds);
		target.friendStore.execSql(
				"delete from xmppchatmsg  where userid = ? and  LOWER(friendid) = LOWER(?)", userIds);

		// Starting FriendListActivity again with the same USERID and fromUserJid extras lets it
		// rebuild its list without the deleted friend.
		Intent intent = new Intent();
		intent.putExtra("USERID", FriendListActivity.userId);
		intent.putExtra("fromUserJid", FriendListActivity.fromUserJid);
		intent.setClass(target, FriendListActivity.class);
		target.startActivity(intent);
		
	}
}
