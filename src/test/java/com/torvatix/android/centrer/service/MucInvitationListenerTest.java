/*
 * Checks that ChatListenerService, logged in with a fresh account, answers a room invitation by
 * joining the room and starting ActivityMultiRoom with the room's JID and the action join. The
 * test reuses ChatListenerServiceTest's server start, registration and password. It waits for the
 * friendload broadcast as the sign that the service is listening. A second client then creates and
 * configures the room and invites the app's account. The test polls for the started activity and
 * looks for the app's JID among the occupants.
 */
package com.torvatix.android.centrer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.torvatix.android.centrer.activity.ActivityMultiRoom;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.MUCUser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** An invitation to a room, received by the chat service, joins the room and opens the room screen. */
@RunWith(RobolectricTestRunner.class)
public class MucInvitationListenerTest {

	/**
	 * This runs both before and after each test, so each test starts and ends without the shared
	 * XmppConnection open.
	 */
	@Before
	@After
	public void close() {
		XmppConnection.closeConnection();
	}

	public static boolean friendsLoaded() {
		// This scans a copy of the broadcasts Robolectric recorded, so the list may grow during
		// the loop.
		for (Intent i : new ArrayList<Intent>(shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
			if ("android.intent.action.xmpp.friendload".equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void invitationJoinsTheRoomAndOpensIt() throws Exception {
		ChatListenerServiceTest.startServer();
		String me = "i" + System.nanoTime();
		ChatListenerServiceTest.register(me).disconnect();
		XMPPConnection friend = ChatListenerServiceTest.register("h" + System.nanoTime());
		CommonUtil.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("username", me)
				.putString("password", ChatListenerServiceTest.PASSWORD).putBoolean("loginauto", true).commit();
		AppConfig.userId = me;
		ServiceController<ChatListenerService> service = Robolectric.buildService(ChatListenerService.class).create();
		try {
			// The service has logged in and listens once it has synced the roster and said so.
			for (int i = 0; i < 150 && !friendsLoaded(); i++) {
				Thread.sleep(100);
			}
			String roomJid = me + "r@conference.chatserver.example";
			MultiUserChat room = new MultiUserChat(friend, roomJid);
			room.create("h");
			// Submitting an empty form accepts the default configuration. Under XEP-0045 this
			// makes the new room an instant room that others can join.
			room.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
			room.invite(me + "@" + XmppConnection.SERVER_NAME, "come");

			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(100);
				next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			assertNotNull(next);
			assertEquals(ActivityMultiRoom.class.getName(), next.getComponent().getClassName());
			assertEquals(roomJid, next.getStringExtra("jid"));
			assertEquals("join", next.getStringExtra("action"));
			boolean joined = false;
			for (Iterator<String> it = room.getOccupants(); it.hasNext();) {
				MUCUser user = (MUCUser) room.getOccupantPresence(it.next()).getExtension("x", "http://jabber.org/protocol/muc#user");
				// The occupant's real JID comes from the muc#user extension and is matched on the
				// user@ prefix, so any resource passes.
				joined |= user != null && user.getItem().getJid().startsWith(me + "@");
			}
			assertTrue(joined);
		} finally {
			friend.disconnect();
			service.destroy();
		}
	}
}
