/*
 * Prepares the chat with one friend off the UI thread. It may post message 2 and stop at once.
 * Otherwise, if the shared connection isn't authenticated, it logs in to XMPP with the stored
 * username and password. It then opens a Chat with friendId and loads the latest stored rows from
 * chatDatabase. The loaded list reaches the UI only through mainHandler as message 100, and only
 * when sendDirectly is set.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * Restores recent chat history and opens the XMPP chat in the background.
 */
final class ChatLoadThread extends Thread {
	final CCTVChatActivity activity;

	ChatLoadThread(final CCTVChatActivity cctvChatActivity) {
		super();
		activity = cctvChatActivity;
	}

	public final void run() {
			// When app.unreadCount is exactly 1, the handler gets message 2 and no connection or
			// history work is done.
			if (activity.app.unreadCount == 1) {
				activity.mainHandler.sendEmptyMessage(2);
				return;
			}
			// Without a network nothing is posted, so the UI gets no message from this run.
			if (!CommonUtil.isNetworkAvailable(activity)) {
				return;
			}
			if (!XmppConnection.getConnection().isAuthenticated()) {
				SharedPreferences shareCache = CommonUtil
						.getPreferences(activity);
				org.jivesoftware.smack.aw.a(activity);
				XmppConnection.SERVER_NAME = XmppConnection.getConnection().getServiceName();
				String userId = shareCache.getString("username", "");
				String password = shareCache.getString("password", "");
				// A failed login is only printed; execution continues to createChat below.
				try {
					// log in and announce availability
					XmppConnection.getConnection().login(userId, password);
						Presence presenceRound = new Presence(Presence.Type.available);
							XmppConnection.getConnection().sendPacket(
									(Packet) presenceRound);
				} catch (org.jivesoftware.smack.XMPPException e1) {
					e1.printStackTrace();
				}

			}
			org.jivesoftware.smack.ChatManager chat = XmppConnection.getConnection()
					.getChatManager();
			activity.xmppChat = chat.createChat(activity.friendId, null);
			int icount = activity.chatDatabase
					.countRows(
							"select * from xmppchatmsg where userid=? and LOWER(friendid) = LOWER(?) ",
							new String[] {
									CCTVChatActivity.userId,
									activity.friendId });
			ArrayList al = new ArrayList();
			// The two indexes are used as LIMIT offset,count. With 15 rows, startIndex is 4 and
			// endIndex is 15, so reading starts at offset 4 and returns the last 11 rows. With 8
			// rows, all 8 are read from offset 0.
			if (icount > 0) {
				activity.startIndex = 0;
				activity.endIndex = 0;
				if (icount > 10 + 1) {
					activity.startIndex = icount - 11;
					activity.endIndex = icount;
				} else {
					activity.startIndex = 0;
					activity.endIndex = icount;
				}
				al = activity.chatDatabase
						.queryChatMsgs(
								"select * from xmppchatmsg where userid=? and LOWER(friendid) = LOWER(?)  order by _id  limit ?,?",
								new String[] {
										CCTVChatActivity.userId,
										activity.friendId,
										String.valueOf(activity.startIndex),
										String.valueOf(activity.endIndex) });
			}
			if (activity.sendDirectly) {
				// The replacement Intent sets sendmsgdirectly to false but carries over
				// contentType and content, so later reads of getIntent() see the flag as false.
				Intent i = new Intent();
				i.putExtra("sendmsgdirectly", false);
				i.putExtra("contentType", activity.getIntent().getIntExtra(
						"contentType", 0));
				i.putExtra("content", activity.getIntent().getStringExtra("content"));
				activity.setIntent(i);
				Message msg = new Message();
				msg.obj = al;
				msg.what = 100;
				activity.mainHandler.sendMessage(msg);
			}
	}

}
