/*
 * Runs ChatListenerService against the chat server that the xmpp/start script brings up, and
 * checks by polling that the service stores incoming chat messages, broadcasts them and records
 * roster changes. register creates and logs in a fresh account. waitForMessage polls the
 * xmppchatmsg table, and chatroomBroadcast scans the broadcasts Robolectric recorded. One message
 * is sent before the service starts, so it arrives as an offline message. A second is sent once
 * the service is authenticated, and a final subscribe presence must reach the friend row.
 */
package com.torvatix.android.centrer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.torvatix.android.centrer.activity.CCTVChatActivity;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The background chat service against the chat server on this machine (started by xmpp/start). */
@RunWith(RobolectricTestRunner.class)
public class ChatListenerServiceTest {
	static final String PASSWORD = "e14fcd72fc01736928c70c08a0328de5";

	@BeforeClass
	public static void startServer() throws Exception {
		// The script must exit with 0; any other code fails the class before a test runs.
		assertEquals(0, new ProcessBuilder("xmpp/start").inheritIO().start().waitFor());
	}

	static XMPPConnection register(String user) throws Exception {
		XMPPConnection c = new XMPPConnection(new ConnectionConfiguration(
				XmppConnection.host, XmppConnection.port, XmppConnection.SERVER_NAME));
		c.connect();
		// Registration is in-band, so each name must not exist yet; callers append
		// System.nanoTime() to keep names unique.
		new AccountManager(c).createAccount(user, PASSWORD);
		c.login(user, PASSWORD);
		return c;
	}

	/** Waits up to 15 s for a chat row from the friend with this content. */
	static long waitForMessage(ChatStore store, String me, String friend, String content) throws Exception {
		// 150 tries 100 ms apart give the 15 s. The count must be exactly 1, so a duplicated row
		// also ends in the AssertionError.
		for (int i = 0; i < 150; i++) {
			if (store.countRows("select * from xmppchatmsg where userid=? and friendid=? and content=?",
					new String[]{me, friend, content}) == 1) {
				return i;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("not stored: " + content);
	}

	/** Waits up to 5 s for the chatroom broadcast of this body. */
	static Intent chatroomBroadcast(String body) throws Exception {
		for (int n = 0; n < 50; n++) {
			// This iterates a copy, so the recorded list can grow during the scan. After 50 tries
			// it returns null, which the caller's assertNotNull reports.
			for (Intent i : new ArrayList<Intent>(shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
				if ("android.intent.action.xmpp.chatroom".equals(i.getAction()) && body.equals(i.getStringExtra("body"))) {
					return i;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void logsInStoresAndBroadcastsOfflineAndOnlineMessagesAndSyncsTheRoster() throws Exception {
		String me = "c" + System.nanoTime();
		register(me).disconnect();
		XMPPConnection friend = register("f" + System.nanoTime());
		String myJid = me + "@" + XmppConnection.SERVER_NAME;
		// getUser returns user@server/resource; the rows are matched on the bare part before the
		// slash.
		String friendJid = friend.getUser().split("/")[0];
		friend.getChatManager().createChat(myJid, null).sendMessage("1#@#while away");

		// The account as the app's login keeps it, and the chat screen open with the friend.
		CommonUtil.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("username", me)
				.putString("password", PASSWORD).putBoolean("loginauto", true).commit();
		AppConfig.userId = me;
		CCTVChatActivity.activeFriendId = friendJid;
		ServiceController<ChatListenerService> service = Robolectric.buildService(ChatListenerService.class).create();
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		try {
			waitForMessage(store, myJid, friendJid, "while away");
			assertNotNull(chatroomBroadcast("while away"));

			// This waits up to 10 s for the service's own login, then 500 ms more, before the
			// second message is sent.
			for (int i = 0; i < 100 && !XmppConnection.connection.isAuthenticated(); i++) {
				Thread.sleep(100);
			}
			Thread.sleep(500);
			friend.getChatManager().createChat(myJid, null).sendMessage("1#@#hello");
			waitForMessage(store, myJid, friendJid, "hello");
			Intent online = chatroomBroadcast("hello");
			assertNotNull(online);
			// The broadcast's dbid extra must be the _id of the stored row; the default -1 matches
			// no row.
			assertEquals(1, store.countRows("select * from xmppchatmsg where _id=?",
					new String[]{String.valueOf(online.getLongExtra("dbid", -1))}));

			// A friend request: the roster change reaches xmppuserinfo.
			Presence subscribe = new Presence(Presence.Type.subscribe);
			subscribe.setTo(myJid);
			friend.sendPacket(subscribe);
			XmppUserInfo row = store.queryFriend(myJid, friendJid);
			// The friend row is re-read every 100 ms for up to 15 s until its contact state is
			// set.
			for (int i = 0; i < 150 && row.getFriendContact() == null; i++) {
				Thread.sleep(100);
				row = store.queryFriend(myJid, friendJid);
			}
			assertTrue(row.getFriendContact(), "from".equals(row.getFriendContact()) || "both".equals(row.getFriendContact()));
		} finally {
			friend.disconnect();
			service.destroy();
			store.close();
		}
	}
}
