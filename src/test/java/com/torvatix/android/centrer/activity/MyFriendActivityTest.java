/*
 * Tests the friends tab of Home against a live XMPP server, started through FriendAddActivityTest,
 * with two registered accounts that add each other to their rosters. Rows written straight to
 * ChatStore decide what the tab shows: only the "both" row lists as a friend, and the "from" row
 * counts as one pending request. The test also checks the letter index built by
 * MyFriendActivityAdapter, the status message the friend sees through its roster, and the profile
 * a tap opens. close() runs before and after the test, so the static XmppConnection never carries
 * over between tests.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.aw;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The friends tab in Home: the "both" friends, the pending-request badge, the status message, a tap opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendActivityTest {

	@Before
	@After
	public void close() {
		XmppConnection.closeConnection();
	}

	/**
	 * Builds a stored friend row with the owner JID, friend JID, nickname and contact
	 * (subscription) value.
	 */
	static XmppUserInfo row(String own, String friend, String nick, String contact) {
		XmppUserInfo info = new XmppUserInfo();
		info.setUserId(own);
		info.setFriendId(friend);
		info.setFriendNickName(nick);
		info.setFriendContact(contact);
		return info;
	}

	@Test
	public void friendsTabListsFriendsCountsRequestsAndSetsTheStatus() throws Exception {
		FriendAddActivityTest.startServer();
		// nanoTime makes the names unique, so reruns against the same server do not collide with
		// accounts already there.
		String me = "mf" + System.nanoTime();
		XMPPConnection mine = ActivityMultiRoomTest.register(me);
		XMPPConnection friend = ActivityMultiRoomTest.register("b" + me);
		String own = me + "@" + XmppConnection.SERVER_NAME, friendJid = "b" + me + "@" + XmppConnection.SERVER_NAME;
		// Each side adds the other, so both rosters hold the entry.
		mine.getRoster().createEntry(friendJid, "b", null);
		friend.getRoster().createEntry(own, "me", null);
		// This connection is dropped so that the app logs in as the same user through
		// XmppConnection.
		mine.disconnect();
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		store.insertFriend(row(own, friendJid, "bob", "both"));
		// The pending request gets a third JID that is never registered.
		store.insertFriend(row(own, "r" + me + "@" + XmppConnection.SERVER_NAME, "req", "from"));
		aw.a(RuntimeEnvironment.getApplication());
		XmppConnection.getConnection().login(me, FriendAddActivityTest.PASSWORD);
		AppConfig.userId = me;
		try {
			// Home's TabHost runs this screen as its child; Robolectric's TabHost starts none, so Home is set as the parent.
			ActivityController<MyFriendActivity> controller = Robolectric.buildActivity(MyFriendActivity.class);
			shadowOf(controller.get()).setParent(Robolectric.buildActivity(Home.class).get());
			MyFriendActivity tab = controller.setup().get();
			// Only the "both" row of the two stored rows is listed as a friend.
			assertEquals(1, tab.friends.size());
			assertEquals(friendJid, ((XmppUserInfo) tab.friends.get(0)).getFriendId());
			assertEquals("1", ((TextView) tab.findViewById(R.id.friends_unread)).getText().toString());
			// a list out of name order (as a search hands it over): the letters point at the sorted rows
			ArrayList<XmppUserInfo> found = new ArrayList<>();
			for (String name : new String[]{"zoe", "amy"}) {
				XmppUserInfo info = row(own, name + "@x", name, "both");
				info.setFriendName(name);
				found.add(info);
			}
			// The list is handed over as zoe then amy; building the adapter fills tab.friendMap,
			// where A points at sorted row 0 (amy) and Z at row 1 (zoe).
			new MyFriendActivityAdapter(tab, tab, found);
			assertEquals(Integer.valueOf(0), tab.friendMap.get("A"));
			assertEquals(Integer.valueOf(1), tab.friendMap.get("Z"));

			String status = null;
			// Presence spreads asynchronously, so the friend's view is polled up to 100 times at
			// 100 ms intervals, about 10 s.
			for (int i = 0; i < 100 && !"畅聊TV+".equals(status); i++) {
				Thread.sleep(100);
				status = friend.getRoster().getPresence(own).getStatus();
			}
			assertEquals("畅聊TV+", status);

			// The single friend sits at position 1 of the list, not 0, and that row opens its
			// profile.
			tab.listView.performItemClick(null, 1, 1);
			Intent next = shadowOf(tab).getNextStartedActivity();
			assertEquals(PersonalInformationDetailActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(friendJid, next.getStringExtra("friendid"));
		} finally {
			friend.disconnect();
			store.close();
		}
	}
}
