/*
 * Tests ReLoginActivity and how ChatListenerService leads to it. It uses a chat server started
 * once per class by xmpp/start and XmppConnection's static connection, which is closed around each
 * test. The first test stores auto-login credentials and presses the automatic-logon button; the
 * prompt must finish, start the chat service and leave an authenticated connection for that user.
 * The second test makes a mutual friend, lets the service sign in, then signs the same account in
 * on a second connection. The service must start the prompt and stop itself, and the prompt must
 * sign in on a new connection whose presence the friend sees.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.RosterPacket;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** The chat service shows the re-login prompt when the account signs in elsewhere; the prompt logs in again on the chat server with the remembered account and restarts the chat service. */
@RunWith(RobolectricTestRunner.class)
public class ReLoginActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        assertEquals(0, new ProcessBuilder("xmpp/start").inheritIO().start().waitFor());
    }

    @Before
    @After
    public void close() {
        XmppConnection.closeConnection();
    }

    @Test
    public void automaticLoginWithTheRememberedAccount() throws Exception {
        String name = "rl" + System.nanoTime();
        FriendAddActivityTest.register(name, name);
        ReLoginActivity activity = Robolectric.buildActivity(ReLoginActivity.class).setup().get();
        CommonUtil.getPreferences(activity).edit().putBoolean("loginauto", true).putString("username", name)
                .putString("password", FriendAddActivityTest.PASSWORD).commit();
        activity.findViewById(R.id.drelogin_automatic_logon).performClick();
        // The prompt finishes right after the click, before the service start is observed.
        assertTrue(activity.isFinishing());
        Intent[] service = new Intent[1];
        // The one-element array lets the lambda hand the started intent out of await.
        assertTrue(Screens.await(() -> (service[0] = shadowOf(activity).getNextStartedService()) != null));
        assertEquals(ChatListenerService.class.getName(), service[0].getComponent().getClassName());
        // The connection is read straight after the wait, so the login has already finished by the
        // time the service start is recorded.
        assertTrue(XmppConnection.connection.isAuthenticated());
        assertTrue(XmppConnection.connection.getUser().startsWith(name + "@"));
    }

    @Test
    public void secondSignInOfTheSameAccountShowsThePromptWhichSignsInAgainOnANewConnection() throws Exception {
        String name = "rs" + System.nanoTime();
        String own = name + "@" + XmppConnection.SERVER_NAME;
        XMPPConnection mine = ChatActivityTest.register(name);
        XMPPConnection friend = ChatActivityTest.register("f" + name);
        // Both sides add each other so the subscription becomes mutual; the friend then sees this
        // account's presence changes.
        mine.getRoster().createEntry("f" + own, "f", null);
        friend.getRoster().createEntry(own, name, null);
        assertTrue(Screens.await(() -> friend.getRoster().getEntry(own) != null
                && friend.getRoster().getEntry(own).getType() == RosterPacket.ItemType.both));
        // The registration connection is closed, so the only session left is the one the service
        // opens.
        mine.disconnect();
        CommonUtil.getPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("loginauto", true)
                .putString("username", name).putString("password", FriendAddActivityTest.PASSWORD).commit();
        // The controller is kept so the test can destroy the service once it has stopped itself.
        ServiceController<ChatListenerService> service = Robolectric.buildService(ChatListenerService.class).create();
        // the service has signed in and registered its connection listener, its last step
        assertTrue(Screens.await(() -> XmppConnection.connection != null && XmppConnection.connection.isAuthenticated()
                && ReflectionHelpers.<java.util.Collection<?>>getField(XmppConnection.connection, "connectionListeners")
                        .stream().anyMatch(l -> l.getClass().getName().endsWith("ConnectionStateListener"))));
        // The service's connection is kept so it can be compared with the one the prompt opens
        // later.
        XMPPConnection old = XmppConnection.connection;
        XMPPConnection elsewhere = new XMPPConnection(new ConnectionConfiguration(XmppConnection.host,
                XmppConnection.port, XmppConnection.SERVER_NAME));
        elsewhere.connect();
        // Signing the same account in from another connection conflicts with the service's
        // session, and that conflict triggers the prompt.
        elsewhere.login(name, FriendAddActivityTest.PASSWORD);
        Intent[] prompt = new Intent[1];
        // The prompt is started from the application context, so it is read from the application's
        // shadow rather than an activity's.
        assertTrue(Screens.await(() -> (prompt[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(ReLoginActivity.class.getName(), prompt[0].getComponent().getClassName());
        // the old session ends as a logout ends it: the service stops itself, and the system destroys it
        assertTrue(Screens.await(() -> shadowOf(service.get()).isStoppedBySelf()));
        // Robolectric leaves the destroy step to the test.
        service.destroy();
        elsewhere.disconnect();
        // With both sessions gone, the friend sees the account as unavailable, so a later
        // available presence can only come from the new login.
        assertTrue(Screens.await(() -> !friend.getRoster().getPresence(own).isAvailable()));

        // The prompt is built from the very intent the service started.
        ReLoginActivity activity = Robolectric.buildActivity(ReLoginActivity.class, prompt[0]).setup().get();
        activity.findViewById(R.id.drelogin_automatic_logon).performClick();
        Intent[] started = new Intent[1];
        assertTrue(Screens.await(() -> (started[0] = shadowOf(activity).getNextStartedService()) != null));
        assertEquals(ChatListenerService.class.getName(), started[0].getComponent().getClassName());
        // The re-login must use a fresh connection object, not the one that lost its session.
        assertNotSame(old, XmppConnection.connection);
        assertTrue(XmppConnection.connection.isAuthenticated());
        assertTrue(Screens.await(() -> friend.getRoster().getPresence(own).isAvailable())); // its available presence
        friend.disconnect();
    }
}
