package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.FriendMessage;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The messages tab: recent chats from the chat store, one row per friend, a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class FriendMessageActivityTest {
	@Test
	public void listsRecentChatsWithUnreadCountsAndOpensTheChat() {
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
		for (int i = 0; i < 2; i++) {
			ItemInfo2 msg = new ItemInfo2();
			msg.setPath("m" + i);
			msg.setPicture(me);
			msg.setCode(friend);
			msg.setLevel(1);
			msg.setShareUrl("word " + i);
			msg.setPosition(1);
			msg.setSortKey(TimeUtils.currentTimestamp());
			store.insertChatMsg(msg);
		}
		store.close();

		FriendMessageActivity tab = Robolectric.buildActivity(FriendMessageActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) tab.findViewById(R.id.lv_message);
		assertEquals(1, list.getAdapter().getCount());
		FriendMessage row = (FriendMessage) list.getAdapter().getItem(0);
		assertEquals("Pal", row.getNickname());
		assertEquals("word 1", row.getContent());
		assertEquals(2, row.getFlagNewNum());

		shadowOf(list).performItemClick(0);
		Intent chat = shadowOf(tab).getNextStartedActivity();
		assertEquals(CCTVChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(friend, chat.getStringExtra("FRIENDID"));
		assertEquals(me, chat.getStringExtra("USERID"));
	}
}
