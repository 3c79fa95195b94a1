/*
 * Tests PersonalInformationDetailActivity against both the HTTP test server and a chat server
 * started once per class by the xmpp/start script. The test registers two fresh chat accounts and
 * creates the friend on the HTTP server with one post. It then signs in as the other account
 * through ChatListenerService, so the roster is loaded before the screen opens. The screen must
 * show the friend's name and single post and send a subscription request from the add button, and
 * that request must reach the friend when they sign in later. XmppConnection's static connection
 * is closed before and after each test, so no session carries between tests.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.service.MucInvitationListenerTest;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;

/** Another user's profile: their profile and posts from the server, then the friend request on the chat server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationDetailActivityTest {
    private AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The script must exit with status 0. waitFor blocks until it has finished, so its work is
        // done before any test runs.
        assertEquals(0, new ProcessBuilder("xmpp/start").inheritIO().start().waitFor());
    }

    @Before
    public void close() {
        XmppConnection.closeConnection();
    }

    @After
    public void tearDown() {
        XmppConnection.closeConnection();
        server.stop();
    }

    @Test
    public void showsProfileAndPostsAndAddsAsFriend() throws Exception {
        // nanoTime makes the names unique, so repeated runs against the same chat server don't
        // collide with earlier accounts.
        String friend = "pf" + System.nanoTime();
        String me = "me" + friend;
        FriendAddActivityTest.register(friend, friend);
        FriendAddActivityTest.register(me, me);
        server = AppServer.start(0);
        // The HTTP account uses the shared PASSWORD; its user id is what the screen is opened
        // with.
        String friendId = Screens.account(server, friend, FriendAddActivityTest.PASSWORD);
        // One post on program 1 gives the friend exactly one feed entry, which the screen is
        // expected to list.
        Screens.get(server, "message.php?username=" + friend + "&programid=1&contenttype=1&content=hello");
        // signed in as the login leaves it: the chat service logs in and keeps the roster in the store
        CommonUtil.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("username", me)
                .putString("password", FriendAddActivityTest.PASSWORD).putBoolean("loginauto", true).commit();
        // AppConfig.userId is set directly, since no login screen runs in this test.
        AppConfig.userId = me;
        Robolectric.buildService(ChatListenerService.class).create();
        // The screen opens only after the service has logged in and the friend list is in the
        // store.
        assertTrue(Screens.await(MucInvitationListenerTest::friendsLoaded));
        ((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInformationDetailActivity.class)
                .putExtra("friendid", friendId);
        PersonalInformationDetailActivity activity = Robolectric.buildActivity(PersonalInformationDetailActivity.class, intent)
                .setup().get();
        assertTrue(Screens.await(() -> friend.equals(((TextView) activity.findViewById(R.id.person_follow_infdt)).getText().toString())));
        assertTrue(Screens.await(() -> activity.feedList.size() == 1));

        activity.addTabLayout.performClick();
        // Confirming the dialog sends the request. The friend's entry on the own roster then shows
        // a pending subscription.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String jid = friend + "@" + XmppConnection.SERVER_NAME;
        Roster roster = XmppConnection.getConnection().getRoster();
        assertTrue(Screens.await(() -> roster.getEntry(jid) != null
                && roster.getEntry(jid).getStatus() == RosterPacket.ItemStatus.SUBSCRIPTION_PENDING));
        // The request is also recorded locally, where chatManager.queryFriend finds it for this
        // pair of addresses.
        assertTrue(Screens.await(() -> activity.chatManager.queryFriend(me + "@" + XmppConnection.SERVER_NAME, jid) != null));
        // the request still stands: the friend, signing in now, is asked again, and it stays on the own roster
        XMPPConnection other = new XMPPConnection(new ConnectionConfiguration(XmppConnection.host, XmppConnection.port,
                XmppConnection.SERVER_NAME));
        other.connect();
        // Manual mode leaves the request unanswered on the friend's side, so it can be observed as
        // a packet.
        other.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
        // The collector is created before login, so a subscribe delivered at sign-in is not
        // missed.
        PacketCollector requests = other.createPacketCollector(new PacketTypeFilter(Presence.class));
        other.login(friend, FriendAddActivityTest.PASSWORD);
        Presence request;
        // Skips other presences until a subscribe arrives. Each wait lasts up to ten seconds; a
        // null ends the loop and fails the assertion below.
        do {
            request = (Presence) requests.nextResult(10000);
        } while (request != null && request.getType() != Presence.Type.subscribe);
        assertNotNull(request);
        // The entry stays on the own roster after the friend has received the request.
        assertNotNull(roster.getEntry(jid));
        other.disconnect();
    }
}
