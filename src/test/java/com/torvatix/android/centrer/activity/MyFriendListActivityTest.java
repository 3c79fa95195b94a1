/*
 * Registers the user and a friend on the chat test server, stores two friends in the local chat
 * store, and opens the share-to-friend list with an item to send. A tap on the registered friend
 * must open the chat screen with the item and the send-at-once flag, and must finish the list.
 * Building that chat screen must then deliver the item to the friend exactly once, as seen in the
 * friend's inbox.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing an item to a friend: the friends list, a tap opens the chat that sends the item at once. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendListActivityTest {
	@BeforeClass
	public static void startXmpp() throws Exception {
		ChatActivityTest.startServer();
	}

	@Before
	@After
	public void close() {
		XmppConnection.closeConnection();
	}

	@Test
	public void listsFriendsAndOpensTheChatThatSendsTheItem() throws Exception {
		String me = "s" + System.nanoTime();
		// The user's account only needs to exist, so its registering connection is dropped and the
		// app logs in on its own.
		ChatActivityTest.register(me).disconnect();
		XMPPConnection bob = ChatActivityTest.register("b" + me);
		LinkedBlockingQueue<String> received = CCTVChatActivityTest.inbox(bob);
		// appLogin gives the app's user id, which the stored rows and the USERID extra must match.
		String userId = CCTVChatActivityTest.appLogin(me);
		AppConfig.userId = me;
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		// ann is not registered on the server in this test; it only makes a second row.
		for (String name : new String[]{"b" + me, "ann"}) {
			XmppUserInfo friend = new XmppUserInfo();
			friend.setUserId(userId);
			friend.setFriendId(name + "@" + XmppConnection.SERVER_NAME);
			friend.setFriendContact("both");
			friend.setFriendNickName(name.toUpperCase());
			store.insertFriend(friend);
		}
		store.close();

		MyFriendListActivity list = Robolectric.buildActivity(MyFriendListActivity.class, new Intent()
				.putExtra("contenttype", 1).putExtra("content", "look at this")
				.putExtra("USERID", userId)).setup().get();
		// The list is filled after setup, so the main looper is run before the adapter is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView friends = list.getListView();
		assertEquals(2, friends.getAdapter().getCount());

		// The row order is not fixed, so the position of the "b" friend is taken from
		// list.friends.
		shadowOf(friends).performItemClick(list.friends.get(0).getFriendId().startsWith("b") ? 0 : 1);
		Intent chat = shadowOf(list).getNextStartedActivity();
		assertEquals(CCTVChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("b" + me + "@" + XmppConnection.SERVER_NAME, chat.getStringExtra("FRIENDID"));
		assertEquals(("b" + me).toUpperCase(), chat.getStringExtra("nickName"));
		assertEquals(1, chat.getIntExtra("contentType", 0));
		assertEquals("look at this", chat.getStringExtra("content"));
		assertTrue(chat.getBooleanExtra("sendmsgdirectly", false));
		assertTrue(list.isFinishing());

		// The chat screen sends the item once.
		Robolectric.buildActivity(CCTVChatActivity.class, chat).setup();
		assertTrue(Screens.await(() -> received.size() > 0));
		// After the first message arrives, the looper keeps running for two more seconds (40 × 50
		// ms), so a second send would also show up in received.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The message is the content type 1, the #@# separator, then the text.
		assertEquals("[1#@#look at this]", received.toString());
		bob.disconnect();
	}
}
