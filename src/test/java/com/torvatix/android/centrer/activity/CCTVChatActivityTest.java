package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.aw;
import org.jivesoftware.smack.az;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** One-to-one chat with a friend against the chat server and the app server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CCTVChatActivityTest {
	private AppServer server;

	@BeforeClass
	public static void startXmpp() throws Exception {
		ChatActivityTest.startServer();
	}

	@Before
	public void setUp() throws Exception {
		XmppConnection.closeConnection();
		server = AppServer.start(0);
		System.setProperty("presence.host", server.host());
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
	}

	@After
	public void tearDown() {
		XmppConnection.closeConnection();
		server.stop();
	}

	/** Logs in as the background service does it before a chat screen opens. */
	static String appLogin(String me) throws Exception {
		aw.a(RuntimeEnvironment.getApplication());
		az connection = XmppConnection.getConnection();
		XmppConnection.SERVER_NAME = connection.b();
		connection.a(me, ChatActivityTest.PASSWORD);
		return me + "@" + XmppConnection.SERVER_NAME;
	}

	static LinkedBlockingQueue<String> inbox(XMPPConnection friend) {
		final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
		friend.getChatManager().addChatListener(new ChatManagerListener() {
			public void chatCreated(Chat chat, boolean createdLocally) {
				chat.addMessageListener(new MessageListener() {
					public void processMessage(Chat chat, Message message) {
						received.add(message.getBody());
					}
				});
			}
		});
		return received;
	}

	@Test
	public void showsHistoryAndSendsTypedTextToTheFriend() throws Exception {
		String me = "c" + System.nanoTime();
		ChatActivityTest.register(me).disconnect();
		XMPPConnection friend = ChatActivityTest.register("f" + me);
		LinkedBlockingQueue<String> received = inbox(friend);
		String userId = appLogin(me);
		String friendJid = "f" + me + "@" + XmppConnection.SERVER_NAME;

		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		ItemInfo2 old = new ItemInfo2();
		old.setPath("old1");
		old.setPicture(userId);
		old.setCode(friendJid);
		old.setLevel(1);
		old.setShareUrl("earlier words");
		store.insertChatMsg(old);
		String[] pair = new String[]{userId, friendJid};
		String count = "select * from xmppchatmsg where userid=? and friendid=?";
		assertEquals(1, store.countRows(count, pair));

		CCTVChatActivity chat = Robolectric.buildActivity(CCTVChatActivity.class, new Intent()
				.putExtra("USERID", userId).putExtra("FRIENDID", friendJid).putExtra("user", me)
				.putExtra("nickName", "friend")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) chat.findViewById(2131296330);
		assertEquals("earlier words", ((ItemInfo2) list.getAdapter().getItem(1)).getAuthor());

		((EditText) chat.findViewById(2131296327)).setText("hello");
		chat.findViewById(2131296324).performClick();
		assertEquals("1#@#hello", received.poll(10, TimeUnit.SECONDS));
		assertEquals(2, store.countRows(count, pair));
		store.close();
		friend.disconnect();
	}
}
