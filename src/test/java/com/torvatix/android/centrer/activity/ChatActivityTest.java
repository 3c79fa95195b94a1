/*
 * Tests the one-to-one ChatActivity against a real chat server launched by the xmpp/start script.
 * The user and a friend account are registered directly with Smack, and the app's shared
 * XmppConnection is logged in as the user before the screen opens. Sending checks the empty-input
 * toast, delivery to the friend's listener and the cleared input. A chatroom broadcast checks that
 * a received message joins the list after the sent one, and clicking signup_submit finishes the
 * screen. The static connection is closed after each test so the next one starts fresh.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.Message2;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.aw;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older one-to-one chat screen against the chat server on this machine (started by xmpp/start). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	/**
	 * Shared by every account the tests register, so a login needs only the user name.
	 */
	static final String PASSWORD = "e14fcd72fc01736928c70c08a0328de5";

	@BeforeClass
	public static void startServer() throws Exception {
		// A non-zero exit of the script fails the class set-up, so no test runs without a server.
		assertEquals(0, new ProcessBuilder("xmpp/start").inheritIO().start().waitFor());
	}

	@After
	public void close() {
		// Closing the app's static connection keeps a logged-in session from carrying into the
		// next test.
		XmppConnection.closeConnection();
	}

	/**
	 * Opens its own connection to the app's configured host, port and service name, then creates
	 * the account and logs in; the open connection belongs to the caller, who disconnects it.
	 */
	static XMPPConnection register(String user) throws Exception {
		XMPPConnection c = new XMPPConnection(new ConnectionConfiguration(
				XmppConnection.host, XmppConnection.port, XmppConnection.SERVER_NAME));
		c.connect();
		new AccountManager(c).createAccount(user, PASSWORD);
		c.login(user, PASSWORD);
		return c;
	}

	@Test
	public void sendsTypedTextToTheFriendAndListsSentAndReceivedMessages() throws Exception {
		// nanoTime gives a fresh name each run, so createAccount never meets an account left by an
		// earlier run; the friend is the same name prefixed with f.
		String me = "a" + System.nanoTime();
		// Only the account is needed here; the app logs the user in on its own connection below.
		register(me).disconnect();
		XMPPConnection friend = register("f" + me);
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
		// logged in as the background service does it before a chat screen opens
		aw.a(RuntimeEnvironment.getApplication());
		XMPPConnection connection = XmppConnection.getConnection();
		// Replaced with the service name the server reports, so the JIDs built below match the
		// server's.
		XmppConnection.SERVER_NAME = connection.getServiceName();
		connection.login(me, PASSWORD);
		String friendJid = "f" + me + "@" + XmppConnection.SERVER_NAME;

		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
				.putExtra("USERID", me + "@" + XmppConnection.SERVER_NAME).putExtra("user", me)
				.putExtra("FRIENDID", friendJid)).setup().get();
		// With empty input the screen only shows the empty-message toast and sends nothing.
		chat.findViewById(R.id.send).performClick();
		assertEquals("发送信息不能为空", ShadowToast.getTextOfLatestToast());
		chat.messageInput.setText("hello");
		chat.findViewById(R.id.send).performClick();
		// poll waits up to 10 seconds and returns null on timeout, which fails the comparison.
		assertEquals("hello", received.poll(10, TimeUnit.SECONDS));
		assertEquals("", chat.messageInput.getText().toString());

		// Incoming messages reach the screen as this broadcast with from and body extras; idling
		// the main looper delivers it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.xmpp.chatroom")
				.putExtra("from", friendJid).putExtra("body", "hi back"));
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) chat.findViewById(R.id.messages_list);
		// Two rows: the sent hello, marked with from OUT, then the received text.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("OUT", ((Message2) list.getAdapter().getItem(0)).getFrom());
		assertEquals("hi back", ((Message2) list.getAdapter().getItem(1)).getMsg());

		chat.findViewById(R.id.signup_submit).performClick();
		assertTrue(chat.isFinishing());
		friend.disconnect();
		// ActivityChat is built on its own only to check that its layout also contains the
		// messages list.
		assertNotNull(Robolectric.buildActivity(ActivityChat.class).setup().get().findViewById(R.id.messages_list));
	}
}
