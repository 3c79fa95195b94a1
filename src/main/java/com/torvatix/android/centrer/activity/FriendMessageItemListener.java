package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.model.FriendMessage;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

/**
 * Opens CCTVChatActivity for a tapped recent-chat row. It passes the friend id under both FRIENDID
 * and user, the row's nickname, and the logged-in user's full JID as USERID.
 */
final class FriendMessageItemListener implements AdapterView.OnItemClickListener {
	final FriendMessageActivity activity;

	FriendMessageItemListener(FriendMessageActivity friendMessageActivity) {
		activity = friendMessageActivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes messages directly, so messages must be the same list the adapter is
		// showing.
		FriendMessage selectedMessage = activity.messages.get(position);
		Intent intent = new Intent();
		intent.setClass(activity, CCTVChatActivity.class);
		String friendId = selectedMessage.getFriendId();
		intent.putExtra("FRIENDID", friendId);
		intent.putExtra("user", friendId);
		intent.putExtra("nickName", selectedMessage.getNickname());
		intent.putExtra("USERID",
				AppConfig.userId+"@"+XmppConnection.SERVER_NAME);
		activity.startActivity(intent);
	}
}
