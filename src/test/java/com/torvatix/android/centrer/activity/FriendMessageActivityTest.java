/*
 * Checks the messages tab built from the chat store. Recent chats collapse to one row per friend,
 * showing the latest text and the unread count, and tapping a row starts the chat screen with the
 * friend's and the user's JIDs. A second test sends a message through the XMPP server while the
 * user is offline, lets ChatListenerService sign in from stored preferences and save it, and then
 * checks that the row shows the friend's name in front of the text.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.FriendMessage;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The messages tab: recent chats from the chat store, one row per friend, a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class FriendMessageActivityTest {
	@Test
	public void listsRecentChatsWithUnreadCountsAndOpensTheChat() {
		// userId is set to the local part of the JID that the messages are stored under.
		AppConfig.userId = "me";
		String me = "me@" + XmppConnection.SERVER_NAME;
		String friend = "pal@" + XmppConnection.SERVER_NAME;
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		XmppUserInfo pal = new XmppUserInfo();
		pal.setUserId(me);
		pal.setFriendId(friend);
		pal.setFriendContact("both");
		pal.setFriendName("Pal");
		store.insertFriend(pal);
		// Two messages from the same friend are stored, so the tab must fold them into one row
		// with a count of 2 and the later text, "word 1".
		for (int i = 0; i < 2; i++) {
			ItemInfo2 msg = new ItemInfo2();
			msg.setPath("m" + i);
			msg.setPicture(me);
			msg.setCode(friend);
			msg.setLevel(1);
			msg.setShareUrl("word " + i);
			msg.setPosition(1);
			// Each message is stamped with the current time as its sort key.
			msg.setSortKey(TimeUtils.currentTimestamp());
			store.insertChatMsg(msg);
		}
		// Closed before the tab opens the store itself.
		store.close();

		FriendMessageActivity tab = Robolectric.buildActivity(FriendMessageActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) tab.findViewById(R.id.lv_message);
		assertEquals(1, list.getAdapter().getCount());
		FriendMessage row = (FriendMessage) list.getAdapter().getItem(0);
		assertEquals("Pal", row.getNickname());
		// The row shows the latest message, not the first one.
		assertEquals("word 1", row.getContent());
		assertEquals(2, row.getFlagNewNum());

		shadowOf(list).performItemClick(0);
		Intent chat = shadowOf(tab).getNextStartedActivity();
		assertEquals(CCTVChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat intent carries the friend's JID as FRIENDID and the user's JID as USERID.
		assertEquals(friend, chat.getStringExtra("FRIENDID"));
		assertEquals(me, chat.getStringExtra("USERID"));
	}
	@Test
	public void showsAFriendsMessageUnderTheFriendsName() throws Exception {
		ChatActivityTest.startServer();
		String me = "m" + System.nanoTime();
		// The own account is registered and its connection dropped, so the friend's message waits
		// on the server for it.
		ChatActivityTest.register(me).disconnect();
		XMPPConnection friend = ChatActivityTest.register("f" + me);
		String myJid = me + "@" + XmppConnection.SERVER_NAME;
		// The body "1#@#while away" has to appear in the tab as just "while away".
		friend.getChatManager().createChat(myJid, null).sendMessage("1#@#while away");
		friend.disconnect();
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		XmppUserInfo pal = new XmppUserInfo();
		pal.setUserId(myJid);
		pal.setFriendId("f" + me + "@" + XmppConnection.SERVER_NAME);
		pal.setFriendName("Pal");
		// The friend row gives the display name shown before the message.
		store.insertFriend(pal);
		// Home's chat service signs in and takes the message the server kept.
		CommonUtil.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("username", me)
				.putString("password", ChatActivityTest.PASSWORD).putBoolean("loginauto", true).commit();
		// userId must match the stored username so that the service and the tab read the same JID.
		AppConfig.userId = me;
		// Only create is run, which is enough here for the service to sign in and take the message
		// the server kept.
		ServiceController<ChatListenerService> service = Robolectric.buildService(ChatListenerService.class).create();
		// Exactly one stored message for the user's JID shows that the waiting message was saved
		// once.
		assertTrue(Screens.await(() -> store.countRows("select * from xmppchatmsg where userid=?", new String[]{myJid}) == 1));
		// The service is stopped before the store is closed and before the tab reads it.
		service.destroy();
		store.close();

		FriendMessageActivity tab = Robolectric.buildActivity(FriendMessageActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) tab.findViewById(R.id.lv_message);
		// Draws row 0 with no view to recycle and reads its content line.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Pal：while away", ((TextView) row.findViewById(R.id.home_messages_tv_content)).getText().toString());
	}
}
