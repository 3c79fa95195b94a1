/*
 * Follows the settings screen's test-friend entry into FriendActivity, with one friend of the
 * current user seeded in the chat store so the friends tab has a row to show. The container's
 * pager holds two pages and its first hosted activity is the messages page. A click on the second
 * tab moves the pager, turns that tab's text green and hosts a MyFriendActivity whose parent is
 * the container.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings' test-friend entry opens the friends container: the messages page first, the second tab the friends list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Hosted.SandboxFlag.class, Hosted.Parent.class})
public class FriendActivityTest {
	@Test
	public void testAccountOpensMessagesThenFriends() {
		AppConfig.userId = "www";
		String own = "www@" + XmppConnection.SERVER_NAME;
		ChatStore store = new ChatStore(RuntimeEnvironment.getApplication());
		// The seeded friend has the contact state "both" and is stored under the JID built from
		// AppConfig.userId.
		store.insertFriend(MyFriendActivityTest.row(own, "bob@" + XmppConnection.SERVER_NAME, "bob", "both"));
		// The store is closed before any screen opens it, so the activities read the row through
		// their own handles.
		store.close();
		SetMore settings = Robolectric.buildActivity(SetMore.class).setup().get();
		// The entry's handler is called directly with no view.
		settings.set_testfriend(null);
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(FriendActivity.class.getName(), next.getComponent().getClassName());

		// The container is built from the very intent that settings started, so any extras it
		// carries come along.
		FriendActivity friends = Robolectric.buildActivity(FriendActivity.class, next).setup().get();
		assertEquals(2, friends.pager.getAdapter().getCount());
		assertEquals(FriendMessageActivity.class, friends.getLocalActivityManager().getCurrentActivity().getClass());
		friends.findViewById(R.id.xingpin_tab).performClick();
		assertEquals(1, friends.pager.getCurrentItem());
		assertEquals(Color.GREEN, ((TextView) friends.findViewById(R.id.xingpin_tab_text)).getCurrentTextColor());
		MyFriendActivity list = (MyFriendActivity) friends.getLocalActivityManager().getCurrentActivity();
		// The list page's parent must be the container itself, which shows it is hosted inside the
		// container.
		assertSame(friends, list.getParent());
		assertEquals("bob@" + XmppConnection.SERVER_NAME, ((XmppUserInfo) list.friends.get(0)).getFriendId());
	}
}
