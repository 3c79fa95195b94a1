/*
 * Runs the friend search against a real XMPP server started by an external script and against a
 * local app server. The account to be found is made by the script, as the app's registration makes
 * it; the searcher is made through Smack with a vCard nickname and signs in on the app's shared
 * connection. The search screen is then given the first account's user name and polled until its
 * result list has an adapter. The shared connection is closed before and after every test.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.aw;
import org.jivesoftware.smackx.packet.VCard;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/** Search and add: the XMPP user search finds an account registered on the local chat server by its user name. */
@RunWith(RobolectricTestRunner.class)
public class FriendAddActivityTest {
	/**
	 * One password both creates and signs in every test account, and the other friend tests reuse
	 * it.
	 */
	static final String PASSWORD = "e14fcd72fc01736928c70c08a0328de5";

	@BeforeClass
	public static void startServer() throws Exception {
		// A nonzero exit of the start script fails the whole class before any test runs.
		assertEquals(0, new ProcessBuilder("xmpp/start").inheritIO().start().waitFor());
	}

	@Before
	@After
	public void close() {
		XmppConnection.closeConnection();
	}

	/**
	 * Connects, creates the account, then logs in, because the vCard is saved under the signed-in
	 * account.
	 */
	static void register(String user, String nick) throws Exception {
		XMPPConnection c = new XMPPConnection(new ConnectionConfiguration(XmppConnection.host, XmppConnection.port,
				XmppConnection.SERVER_NAME));
		c.connect();
		new AccountManager(c).createAccount(user, PASSWORD);
		c.login(user, PASSWORD);
		VCard card = new VCard();
		card.setNickName(nick);
		card.save(c);
		// Disconnecting leaves the app's shared connection as the only session this test holds.
		c.disconnect();
	}

	@Test
	public void searchListsTheUserFoundOnTheChatServer() throws Exception {
		// The nanoTime suffix keeps the names unique, so reruns against the same server never
		// collide with accounts made earlier.
		String name = "fa" + System.nanoTime(), me = "me" + System.nanoTime();
		// made as the app's registration makes it: no vCard, so no name but the user name
		assertEquals(0, new ProcessBuilder("xmpp/start", "register", name, PASSWORD).inheritIO().start().waitFor());
		register(me, "me");
		aw.a(RuntimeEnvironment.getApplication());
		// The searcher signs in on the app's shared connection, the one the screen's search goes
		// through.
		XmppConnection.getConnection().login(me, PASSWORD);
		AppConfig.userId = me;
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(AppServer.start(0).host());

		ActivityController<FriendAddActivity> controller = Robolectric.buildActivity(FriendAddActivity.class).setup();
		FriendAddActivity activity = controller.get();
		((EditText) activity.findViewById(R.id.edit_search)).setText(name);
		activity.findViewById(R.id.button_search).performClick();
		// Polls at most 100 times with 100 ms sleeps, about 10 s, idling the main looper each time
		// so that posted results get applied.
		for (int i = 0; i < 100 && activity.friendListView.getAdapter() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly one result must come back, addressed by the full JID and not by the bare user
		// name.
		assertEquals(1, activity.results.size());
		assertEquals(name + "@" + XmppConnection.SERVER_NAME, activity.results.get(0).getId());
		assertTrue(activity.friendListView.getAdapter().getCount() > 0);
	}
}
