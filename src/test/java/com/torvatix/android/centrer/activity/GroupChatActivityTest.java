/*
 * Exercises GroupChatActivity's friend list against a chat server started by
 * FriendAddActivityTest.startServer. Each test registers users with a System.nanoTime() suffix, so
 * names never clash with earlier runs. It writes their friendships straight into ChatStore, then
 * logs in through XmppConnection's shared connection, which close() drops before and after every
 * test. The first test checks the intents the screen sends: a create request to ActivityMultiRoom
 * and, in pick mode, a result back to the caller. The second builds ActivityMultiRoom from that
 * intent and waits for the friends' own connections to receive the invitations.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.aw;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Creating a room: tick a friend, name the room, and the room screen opens to create it and invite; type "1" returns the pick. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {

	@Before
	@After
	public void close() {
		XmppConnection.closeConnection();
	}

	/**
	 * populateItems lays out the rows so that getChildAt(0) exists before the click.
	 */
	static void tapFirst(GroupChatActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.contactListItem);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(0), 0, 0);
	}

	@Test
	public void pickedFriendsGoToTheNewRoomOrBackToTheCaller() throws Exception {
		FriendAddActivityTest.startServer();
		String me = "gc" + System.nanoTime();
		// The account is registered over a connection of its own, which is closed so that only the
		// app's connection logs in as me.
		ActivityMultiRoomTest.register(me).disconnect();
		// Both JIDs are on XmppConnection.SERVER_NAME; the friend's user name is me with a b in
		// front.
		String own = me + "@" + XmppConnection.SERVER_NAME, friend = "b" + me + "@" + XmppConnection.SERVER_NAME;
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		// own owns the row, and friend is the contact listed under the name bob.
		store.insertFriend(MyFriendActivityTest.row(own, friend, "bob", "both"));
		store.close();
		aw.a(RuntimeEnvironment.getApplication());
		// The app's shared connection logs in with the same password the register helper used.
		XmppConnection.getConnection().login(me, FriendAddActivityTest.PASSWORD);
		AppConfig.userId = me;

		GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
		tapFirst(activity);
		activity.findViewById(R.id.createRoomBar).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.joinNameEdit)).setText("周末");
		// Confirming the named room starts ActivityMultiRoom; idle() runs what the confirm posted
		// to the main looper.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityMultiRoom.class.getName(), next.getComponent().getClassName());
		assertEquals("create", next.getStringExtra("action"));
		assertEquals("周末", next.getStringExtra("roomname"));
		// The room JID begins with the creator's name and lives on the conference service.
		assertTrue(next.getStringExtra("jid").startsWith(me));
		assertTrue(next.getStringExtra("jid").endsWith("@conference.chatserver.example"));
		// Only the ticked friend is passed on.
		assertEquals(Arrays.asList(friend), next.getStringArrayListExtra("list"));

		// Type 1 turns the screen into a picker: one tap ends it with result 20 and the picked
		// JID.
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("type", "1");
		GroupChatActivity picker = Robolectric.buildActivity(GroupChatActivity.class, pick).setup().get();
		tapFirst(picker);
		assertTrue(picker.isFinishing());
		assertEquals(20, shadowOf(picker).getResultCode());
		assertEquals(friend, shadowOf(picker).getResultIntent().getStringExtra("userJid"));
	}

	@Test
	public void confirmingTickedFriendsCreatesARoomInvitingThem() throws Exception {
		FriendAddActivityTest.startServer();
		String me = "gt" + System.nanoTime(), own = me + "@" + XmppConnection.SERVER_NAME;
		ActivityMultiRoomTest.register(me).disconnect();
		LinkedBlockingQueue<String> invited = new LinkedBlockingQueue<String>();
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		for (String f : new String[] {"b" + own, "c" + own}) {
			// Each friend is registered on a connection of its own, which stays open to receive
			// the invitation.
			XMPPConnection c = ActivityMultiRoomTest.register(f.split("@")[0]);
			ServiceDiscoveryManager.getInstanceFor(c).discoverInfo(c.getServiceName());
			// The listener records which friend got an invitation; the queue lets the test wait
			// for both across threads.
			MultiUserChat.addInvitationListener(c, (conn, room, inviter, reason, password, message) -> invited.add(f));
			store.insertFriend(MyFriendActivityTest.row(own, f, f, "both"));
		}
		store.close();
		aw.a(RuntimeEnvironment.getApplication());
		XmppConnection.getConnection().login(me, FriendAddActivityTest.PASSWORD);
		AppConfig.userId = me;

		GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.contactListItem);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Both rows are ticked before confirming.
		list.performItemClick(list.getChildAt(1), 1, 1);
		activity.findViewById(R.id.second_title_text).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Setting up ActivityMultiRoom with the intent the list sent creates the room and invites
		// the listed friends.
		Robolectric.buildActivity(ActivityMultiRoom.class, shadowOf(activity).getNextStartedActivity()).setup();
		// Each poll waits up to 10 seconds; comparing as sets ignores the order in which the two
		// invitations arrive.
		assertEquals(new HashSet<String>(Arrays.asList("b" + own, "c" + own)), new HashSet<String>(
				Arrays.asList(invited.poll(10, TimeUnit.SECONDS), invited.poll(10, TimeUnit.SECONDS))));
	}
}
