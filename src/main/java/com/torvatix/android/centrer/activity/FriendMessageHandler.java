/*
 * Main-thread handler that, on any message, reloads the logged-in user's recent chats from the
 * message database. It shows the message list and binds the results to a new MessageListAdapter.
 * The message contents are never read.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.adapter.MessageListAdapter;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

final class FriendMessageHandler extends Handler {
	final FriendMessageActivity messageActivity;

	FriendMessageHandler(FriendMessageActivity friendMessageActivity) {
		messageActivity = friendMessageActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		// The own JID, built as user id plus @ plus server name, fills the first three query
		// arguments. The last two strings, 0 and 10000, are passed to queryRecentChats as they
		// are.
		String[] messageInfos = { AppConfig.userId+"@"+XmppConnection.SERVER_NAME,
				AppConfig.userId+"@"+XmppConnection.SERVER_NAME, AppConfig.userId+"@"+XmppConnection.SERVER_NAME, "0", "10000" };
		messageActivity.messages = messageActivity.messageDatabase
				.queryRecentChats(messageInfos);
		messageActivity.messageList.setVisibility(View.VISIBLE);
		// A fresh adapter is built each time, so the list always shows the list just queried
		// rather than an older one.
		messageActivity.messageAdapter = new MessageListAdapter(
				messageActivity.context, messageActivity.messages);
		messageActivity.messageList.setAdapter(messageActivity.messageAdapter);
	}
}
