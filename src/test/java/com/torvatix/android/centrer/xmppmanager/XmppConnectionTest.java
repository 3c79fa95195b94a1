/*
 * Exercises the app's XmppConnection and the Smack classes it uses against the chat server the
 * xmpp/start script brings up. Test accounts are created in-band through a separate plain Smack
 * client (otherClient). appLogin goes the app's own way: aw.a, then the shared connection from
 * XmppConnection.getConnection, then SERVER_NAME taken from the server, then login. The shared
 * connection is closed after each test, so the next appLogin opens a new one. The tests cover
 * offline and online chat, user search by nickname and creating a persistent room.
 */
package com.torvatix.android.centrer.xmppmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Iterator;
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
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.OfflineMessageManager;
import org.jivesoftware.smackx.ReportedData;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.VCard;
import org.jivesoftware.smackx.search.UserSearchManager;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's XMPP connection against the chat server on this machine (started by xmpp/start). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmppConnectionTest {
	static final String PASSWORD = "e14fcd72fc01736928c70c08a0328de5";

	@BeforeClass
	public static void startServer() throws Exception {
		assertEquals(0, new ProcessBuilder("xmpp/start").inheritIO().start().waitFor());
	}

	@After
	public void close() {
		XmppConnection.closeConnection();
	}

	/** Another client, logged in with a new account registered in-band. */
	static XMPPConnection otherClient(String user) throws Exception {
		XMPPConnection other = new XMPPConnection(new ConnectionConfiguration(
				XmppConnection.host, XmppConnection.port, XmppConnection.SERVER_NAME));
		other.connect();
		new AccountManager(other).createAccount(user, PASSWORD);
		other.login(user, PASSWORD);
		return other;
	}

	/** Logs in as the app does it: set-up, server name from the connection, login. */
	static XMPPConnection appLogin(String user) throws Exception {
		aw.a(RuntimeEnvironment.getApplication());
		XMPPConnection connection = XmppConnection.getConnection();
		// SERVER_NAME is overwritten with the domain the server reports, so JIDs built from it
		// afterwards match the server.
		XmppConnection.SERVER_NAME = connection.getServiceName();
		connection.login(user, PASSWORD);
		return connection;
	}

	@Test
	public void chatsOnlineAndReceivesOfflineMessages() throws Exception {
		String me = "u" + System.nanoTime();
		XMPPConnection friend = otherClient("f" + System.nanoTime());
		// The app's account is registered and logged out at once, so the message sent to it next
		// is stored offline.
		otherClient(me).disconnect();
		String myJid = me + "@" + XmppConnection.SERVER_NAME;

		final LinkedBlockingQueue<String> friendReceived = new LinkedBlockingQueue<String>();
		friend.getChatManager().addChatListener(new ChatManagerListener() {
			public void chatCreated(Chat chat, boolean createdLocally) {
				chat.addMessageListener(new MessageListener() {
					public void processMessage(Chat chat, Message message) {
						friendReceived.add(message.getBody());
					}
				});
			}
		});
		// Sent while the app is offline: kept by the server until the app fetches it.
		friend.getChatManager().createChat(myJid, null).sendMessage("1#@#while away");
		XMPPConnection connection = appLogin(me);
		assertTrue(connection.isAuthenticated());
		// Offline messages are fetched before any available presence is sent; once the account is
		// available, the server delivers stored messages itself.
		Iterator<Message> offline = new OfflineMessageManager(connection).getMessages();
		assertEquals("1#@#while away", offline.next().getBody());
		// Removing them keeps the server from delivering them again after the presence below.
		new OfflineMessageManager(connection).deleteMessages();

		final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
		connection.getChatManager().addChatListener(new ChatManagerListener() {
			public void chatCreated(Chat chat, boolean createdLocally) {
				chat.addMessageListener(new MessageListener() {
					public void processMessage(Chat chat, Message message) {
						received.add(message.getBody());
					}
				});
			}
		});
		// The presence goes out only after the chat listener is added, so no message pushed after
		// it can be missed.
		connection.sendPacket(new Presence(Presence.Type.available));
		connection.getChatManager().createChat(friend.getUser().split("/")[0], null).sendMessage("1#@#hello");
		// poll gives null after 10 s, which fails the assertion instead of blocking the test.
		assertEquals("1#@#hello", friendReceived.poll(10, TimeUnit.SECONDS));
		friend.getChatManager().createChat(myJid, null).sendMessage("1#@#hi back");
		assertEquals("1#@#hi back", received.poll(10, TimeUnit.SECONDS));
		friend.disconnect();
	}

	@Test
	public void searchesUsersByNameWithTheFormTheAppFillsIn() throws Exception {
		String name = "s" + System.nanoTime();
		XMPPConnection other = otherClient(name);
		VCard card = new VCard();
		card.setNickName("Nick" + name);
		card.save(other);
		other.disconnect();
		otherClient("u" + name).disconnect();
		XMPPConnection connection = appLogin("u" + name);
		UserSearchManager search = new UserSearchManager(connection);
		// The search service is addressed as search.<domain>. Name true selects the field to
		// search, and search holds the text. The text is given in lower case while the nickname
		// was saved as Nick, so the test needs a match that ignores case.
		Form answer = search.getSearchForm("search." + connection.getServiceName()).createAnswerForm();
		answer.setAnswer("Name", true);
		answer.setAnswer("search", "nick" + name);
		Iterator rows = search.getSearchResults(answer, "search." + connection.getServiceName()).getRows();
		ReportedData.Row row = (ReportedData.Row) rows.next();
		assertEquals(name + "@" + connection.getServiceName(), row.getValues("jid").next());
		assertEquals(name, row.getValues("Username").next());
		assertEquals("Nick" + name, row.getValues("Name").next());
		// Exactly one row is expected; the u-prefixed account has no nickname in a vCard.
		assertFalse(rows.hasNext());
	}

	@Test
	public void createsARoomWithTheConfigurationTheAppSubmits() throws Exception {
		String me = "r" + System.nanoTime();
		otherClient(me).disconnect();
		XMPPConnection connection = appLogin(me);
		MultiUserChat room = new MultiUserChat(XmppConnection.connection, me + "@conference.chatserver.example");
		room.create(me);
		Form form = room.getConfigurationForm();
		Form submit = form.createAnswerForm();
		// Every visible field first gets its default, so the answer is complete before the six
		// settings below override some of them. Hidden fields and fields without a variable are
		// skipped.
		for (Iterator fields = form.getFields(); fields.hasNext();) {
			FormField field = (FormField) fields.next();
			if (!FormField.TYPE_HIDDEN.equals(field.getType()) && field.getVariable() != null) {
				submit.setDefaultAnswer(field.getVariable());
			}
		}
		submit.setAnswer("muc#roomconfig_roomname", "room");
		submit.setAnswer("muc#roomconfig_persistentroom", true);
		submit.setAnswer("muc#roomconfig_enablelogging", true);
		submit.setAnswer("x-muc#roomconfig_reservednick", true);
		submit.setAnswer("x-muc#roomconfig_canchangenick", false);
		submit.setAnswer("x-muc#roomconfig_registration", false);
		room.sendConfigurationForm(submit);
		// Service discovery on the room's JID lists muc_persistent only if the persistentroom
		// answer took effect.
		assertTrue(ServiceDiscoveryManager.getInstanceFor(connection).discoverInfo(room.getRoom())
				.containsFeature("muc_persistent"));
	}
}
