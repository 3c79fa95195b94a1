/*
 * Drives ActivityMultiRoom and ActivityMultiRoomList against a live chat server, with a second
 * account acting as the room's other member. Accounts get fresh names from System.nanoTime(). The
 * app then logs in through the shared XmppConnection and sends an available presence itself, since
 * that connection is built not to send one. Each test closes both the friend's and the shared
 * connection in finally.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.GroupItem;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Group chat rooms against the chat server on this machine (started by xmpp/start). */
@RunWith(RobolectricTestRunner.class)
public class ActivityMultiRoomTest {
	/**
	 * One password for every account made here; it is also written to the app's preferences as the
	 * saved password.
	 */
	static final String PASSWORD = "e14fcd72fc01736928c70c08a0328de5";

	@BeforeClass
	public static void startServer() throws Exception {
		// The script must exit with status 0 before any test runs.
		assertEquals(0, new ProcessBuilder("xmpp/start").inheritIO().start().waitFor());
	}

	/**
	 * Connects with the same host, port and service name as the app's connection, creates the
	 * account and logs in as it.
	 */
	static XMPPConnection register(String user) throws Exception {
		XMPPConnection c = new XMPPConnection(new ConnectionConfiguration(
				XmppConnection.host, XmppConnection.port, XmppConnection.SERVER_NAME));
		c.connect();
		new AccountManager(c).createAccount(user, PASSWORD);
		c.login(user, PASSWORD);
		return c;
	}

	/** Runs the main looper until the room screen shows a message with this text, up to 10 s. */
	static boolean shows(ActivityMultiRoom room, String text) throws Exception {
		// Up to 100 passes of idling the main looper and sleeping 100 ms, about 10 s in all. Each
		// pass scans a copy of room.messages, comparing the text held in getShareUrl.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Object o : new ArrayList(room.messages)) {
				if (text.equals(((ItemInfo2) o).getShareUrl())) {
					return true;
				}
			}
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void createsInvitesSendsReceivesAndListsTheRoom() throws Exception {
		String me = "m" + System.nanoTime();
		// Only the account is needed here; its session is closed so that the app's connection is
		// the one logged in as me.
		register(me).disconnect();
		XMPPConnection friend = register("g" + System.nanoTime());
		// One round trip after the friend's login: the server has taken its available presence, so the invitation
		// reaches the session instead of the offline store.
		ServiceDiscoveryManager.getInstanceFor(friend).discoverInfo(friend.getServiceName());
		// Bare JID: "g123@host/res" becomes "g123@host".
		String friendJid = friend.getUser().split("/")[0];
		// Capacity one: offer drops any later invitation, and poll waits for the first.
		final BlockingQueue<String> invitations = new ArrayBlockingQueue<String>(1);
		// Registered before the screen creates the room, so an invitation sent during setup is
		// caught.
		MultiUserChat.addInvitationListener(friend, (conn, room, inviter, reason, password, message) -> invitations.offer(room));
		// The app's own account, logged in as the login screens leave it.
		CommonUtil.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("username", me)
				.putString("password", PASSWORD).commit();
		AppConfig.userId = me;
		// getConnection connects on first use, so this call opens the shared connection before the
		// login.
		XmppConnection.getConnection().login(me, PASSWORD);
		XmppConnection.getConnection().sendPacket(new Presence(Presence.Type.available));

		// The room's local part is me + "r", the name searched for in the room list below.
		String roomJid = me + "r@conference.chatserver.example";
		ArrayList<String> invitees = new ArrayList<String>();
		invitees.add(friendJid);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMultiRoom.class)
				.putExtra("jid", roomJid).putExtra("roomname", "测试").putExtra("action", "create")
				.putStringArrayListExtra("list", invitees);
		ActivityMultiRoom room = Robolectric.buildActivity(ActivityMultiRoom.class, intent).setup().get();
		try {
			// Creating the room with a "list" extra must invite each JID in it within 10 s.
			assertEquals(roomJid, invitations.poll(10, TimeUnit.SECONDS));
			MultiUserChat friendRoom = new MultiUserChat(friend, roomJid);
			friendRoom.join("g");

			// a tap on send with nothing typed sends nothing, so the next member's post is still shown; a draft stays
			room.findViewById(R.id.sendButtonTop).performClick();
			room.inputEdit.setText("draft");
			// Room bodies carry a "1#@#" prefix; shows() looks for the text after it.
			friendRoom.sendMessage("1#@#hi all");
			assertTrue(shows(room, "hi all"));
			assertEquals("draft", room.inputEdit.getText().toString());

			room.inputEdit.setText("hello");
			room.findViewById(R.id.sendButtonTop).performClick();
			Message got;
			// Other room traffic may arrive first, so messages are read until this exact body
			// comes. Ten seconds of silence fails the test.
			do {
				got = friendRoom.nextMessage(10000);
				assertNotNull(got);
			} while (!"1#@#hello".equals(got.getBody()));

			// The room list reads the rooms from the server; a tap joins the room.
			ActivityMultiRoomList list = Robolectric.buildActivity(ActivityMultiRoomList.class).setup().get();
			int index = -1;
			// Up to 100 passes of 100 ms. loadedRooms stays null until the list has been read.
			for (int i = 0; i < 100 && index < 0; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				for (int j = 0; list.loadedRooms != null && j < list.loadedRooms.size(); j++) {
					if ((me + "r").equals(((GroupItem) list.loadedRooms.get(j)).getName())) {
						index = j;
					}
				}
			}
			assertTrue(index >= 0);
			assertEquals(View.GONE, list.emptyView.getVisibility());
			// Position and id are both the found index. The click must start the room screen in
			// join mode for the same JID.
			list.listView.performItemClick(null, index, index);
			Intent next = shadowOf(list).getNextStartedActivity();
			assertEquals(roomJid, next.getStringExtra("jid"));
			assertEquals("join", next.getStringExtra("action"));
		} finally {
			friend.disconnect();
			XmppConnection.closeConnection();
		}
	}

	@Test
	public void aLongPressOnAMemberKicksThem() throws Exception {
		String me = "k" + System.nanoTime(), roomJid = me + "r@conference.chatserver.example";
		register(me).disconnect();
		XMPPConnection friend = register("g" + me);
		AppConfig.userId = me;
		XmppConnection.getConnection().login(me, PASSWORD);
		XmppConnection.getConnection().sendPacket(new Presence(Presence.Type.available));
		ActivityMultiRoom room = Robolectric.buildActivity(ActivityMultiRoom.class, new Intent(RuntimeEnvironment.getApplication(),
				ActivityMultiRoom.class).putExtra("jid", roomJid).putExtra("roomname", "踢").putExtra("action", "create")).setup().get();
		try {
			// the room made and its members listed (the server's own presence from the room's JID among them)
			assertTrue(Screens.await(() -> room.memberList.getAdapter() != null
					&& room.memberList.getAdapter().getCount() == room.chat.getOccupantsCount()));
			MultiUserChat friendRoom = new MultiUserChat(friend, roomJid);
			friendRoom.join("g");
			// E.g. "g" and "[online]g" match, "xg" does not. Returns -1 while the friend's row is
			// absent.
			IntSupplier g = () -> { // the friend's row, "[status]g" or "g"
				ListAdapter a = room.memberList.getAdapter();
				for (int i = 0; i < a.getCount(); i++) {
					if (((String) a.getItem(i)).matches("(.*])?g")) {
						return i;
					}
				}
				return -1;
			};
			assertTrue(Screens.await(() -> g.getAsInt() >= 0));
			// Rows exist as child views only after this call. getChildAt uses the adapter position
			// as the child index, which holds while the list shows from its first row.
			shadowOf(room.memberList).populateItems();
			room.memberList.getChildAt(g.getAsInt()).performLongClick();
			// Choosing the first entry of the long-press dialog must leave the friend's room no
			// longer joined.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			assertTrue(Screens.await(() -> !friendRoom.isJoined()));
		} finally {
			friend.disconnect();
			XmppConnection.closeConnection();
		}
	}
}
