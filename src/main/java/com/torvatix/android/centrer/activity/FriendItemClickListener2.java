/*
 * Handles a tap on a friend row by opening a chat screen for that friend and closing the list. It
 * reads the friend at the tapped position, puts the friend id, nickname, the current user's
 * address and the activity's pending content and content type into the intent, then starts
 * CCTVChatActivity and finishes the list.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

final class FriendItemClickListener2 implements AdapterView.OnItemClickListener {
	final MyFriendListActivity activity;

	FriendItemClickListener2(final MyFriendListActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		activity.searchEdit.requestFocus();
		// 得到即将要通信的好友的xmpp对象
		XmppUserInfo xmppUserInfo = activity.friends.get(position);
		String friendImageUrl = xmppUserInfo.getFriendId();
		String user = friendImageUrl;
		String name = xmppUserInfo.getFriendNickName();
		Intent intent = new Intent(activity, CCTVChatActivity.class);
		intent.putExtra("FRIENDID", friendImageUrl);
		intent.putExtra("user", user);
		intent.putExtra("nickName", name);
		// The sender is built as userId@SERVER_NAME; e.g. a user id of 1001 gives "1001@" followed
		// by the server name.
		intent.putExtra("USERID", AppConfig.userId+"@"+XmppConnection.SERVER_NAME);
		intent.putExtra("contentType",activity.contentType);
		intent.putExtra("content", activity.content);
		intent.putExtra("sendmsgdirectly", true);
		activity.startActivity(intent);

		activity.finish();
	}

}
