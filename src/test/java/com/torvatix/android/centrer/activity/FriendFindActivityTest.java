/*
 * Checks that accepting an incoming friend request in FriendFindActivity updates the chat store. A
 * request row with the contact state "from" is seeded for a freshly registered account, the accept
 * button in the first list row is clicked, and the test polls until the screen's friends list is
 * empty. The same store must then return the requester as a friend in state "both".
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import org.jivesoftware.smack.aw;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Incoming requests: accepting one turns the friend's row to "both" and takes it off the list. */
@RunWith(RobolectricTestRunner.class)
public class FriendFindActivityTest {

	@Before
	@After
	public void close() {
		XmppConnection.closeConnection();
	}

	@Test
	public void acceptingARequestMakesBothFriends() throws Exception {
		// Reuses the other class's server start, since this class has no class-level setup of its
		// own.
		FriendAddActivityTest.startServer();
		String me = "ff" + System.nanoTime();
		FriendAddActivityTest.register(me, me);
		// The requester's name is the own name with a "req" prefix, so it is unique whenever the
		// own name is.
		FriendAddActivityTest.register("req" + me, "req");
		aw.a(RuntimeEnvironment.getApplication());
		XmppConnection.getConnection().login(me, FriendAddActivityTest.PASSWORD);
		AppConfig.userId = me;
		String own = me + "@" + XmppConnection.SERVER_NAME, friend = "req" + me + "@" + XmppConnection.SERVER_NAME;
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		XmppUserInfo request = new XmppUserInfo();
		request.setUserId(own);
		request.setFriendId(friend);
		request.setFriendName("req");
		// "from" marks the row as a request that has not been answered yet, which is the state the
		// screen lists.
		request.setFriendContact("from");
		store.insertFriend(request);

		FriendFindActivity activity = Robolectric.buildActivity(FriendFindActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_find);
		// Laying out the rows first is what lets getChildAt(0) return the first request's view.
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.home_contacts_btn_accept).performClick();
		// Waits up to about 10 s, idling the looper, for the accepted request to leave the list.
		for (int i = 0; i < 100 && activity.friends.size() > 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, activity.friends.size());
		assertEquals(friend, ((XmppUserInfo) store.queryFriendsByContast("both", own).get(0)).getFriendId());
	}
}
