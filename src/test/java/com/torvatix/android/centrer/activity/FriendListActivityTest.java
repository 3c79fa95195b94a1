/*
 * Covers FriendListActivity's grouped friends and its editor for the user's own mood, and the
 * removal of a friend from both the roster and the chat store, each against the XMPP server
 * started through FriendAddActivityTest. The friend helper writes store rows that all fall under
 * one group, and the activity is given the own JID through the USERID extra. A row for the user in
 * the state "self" is stored beside a real friend and is not listed in the group.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import org.jivesoftware.smack.aw;
import org.jivesoftware.smack.packet.RosterPacket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Groups and status: friends under their group, and a new own mood goes to the server, the store and the screen. */
@RunWith(RobolectricTestRunner.class)
public class FriendListActivityTest {

	@Before
	@After
	public void close() {
		XmppConnection.closeConnection();
	}

	/**
	 * The friend's name is the part of the JID before the "@", and every row goes into the same
	 * group.
	 */
	static void friend(ChatStore store, String own, String jid, String contact) {
		XmppUserInfo f = new XmppUserInfo();
		f.setUserId(own);
		f.setFriendId(jid);
		f.setFriendName(jid.split("@")[0]);
		f.setFriendContact(contact);
		f.setFriendGroupName("我的好友");
		store.insertFriend(f);
	}

	@Test
	public void listsFriendsByGroupAndRenamesTheOwnMood() throws Exception {
		FriendAddActivityTest.startServer();
		String me = "fl" + System.nanoTime();
		FriendAddActivityTest.register(me, me);
		aw.a(RuntimeEnvironment.getApplication());
		XmppConnection.getConnection().login(me, FriendAddActivityTest.PASSWORD);
		String own = me + "@" + XmppConnection.SERVER_NAME;
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		// The own JID is stored as its own friend in the state "self"; it is kept out of the group
		// list, and the mood is read back from this row.
		friend(store, own, own, "self");
		friend(store, own, "a@" + XmppConnection.SERVER_NAME, "both");

		FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class,
				new Intent().putExtra("USERID", own)).setup().get();
		// Only one group comes out, and its only listed member is the "both" friend.
		assertEquals(1, activity.groupList.size());
		assertEquals("我的好友", activity.groupList.get(0).getMessage());
		assertEquals("a@" + XmppConnection.SERVER_NAME, activity.groupList.get(0).getItems().get(0).getFriendId());

		activity.statusView.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.chatroom_input)).setText(" 看电视 ");
		// The mood is entered with spaces around it, and both the label and the store must hold it
		// trimmed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the UI update the dialog posted before the label is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("看电视", activity.statusView.getText().toString());
		assertEquals("看电视", store.queryFriend(own, own).getFriendMood());
	}

	@Test
	public void aDeletedFriendLeavesTheRosterAndTheStore() throws Exception {
		FriendAddActivityTest.startServer();
		String me = "fd" + System.nanoTime();
		FriendAddActivityTest.register(me, me);
		aw.a(RuntimeEnvironment.getApplication());
		XmppConnection.getConnection().login(me, FriendAddActivityTest.PASSWORD);
		// The friend's JID puts a "b" before the own JID, which matches the account registered on
		// the next line.
		String own = me + "@" + XmppConnection.SERVER_NAME, jid = "b" + own;
		ActivityMultiRoomTest.register("b" + me); // stays online and accepts the request
		// Asks to add the friend to the roster in the same group the store uses.
		XmppConnection.getConnection().getRoster().createEntry(jid, "b", new String[] {"我的好友"});
		// Type "to" shows that the other side accepted, so the entry is a real subscription before
		// the delete is tried.
		assertTrue(Screens.await(() -> XmppConnection.getConnection().getRoster().getEntry(jid) != null
				&& XmppConnection.getConnection().getRoster().getEntry(jid).getType() == RosterPacket.ItemType.to));
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		friend(store, own, jid, "both");

		FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class,
				new Intent().putExtra("USERID", own)).setup().get();
		// Position 0 is the group header, so once the group is expanded, position 1 is its first
		// friend.
		activity.listView.expandGroup(0);
		activity.listView.performItemClick(null, 1, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.delCheckBox)).setChecked(true);
		// With the box checked, confirming must take the friend off the roster on the server and
		// out of the store.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(() -> XmppConnection.getConnection().getRoster().getEntry(jid) == null));
		assertEquals(0, store.queryFriendsByContast("both", own).size());
	}
}
