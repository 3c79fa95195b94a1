package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The re-login prompt logs in again on the chat server with the remembered account and restarts the chat service. */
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
        assertTrue(activity.isFinishing());
        Intent[] service = new Intent[1];
        assertTrue(Screens.await(() -> (service[0] = shadowOf(activity).getNextStartedService()) != null));
        assertEquals(ChatListenerService.class.getName(), service[0].getComponent().getClassName());
        assertTrue(XmppConnection.connection.isAuthenticated());
        assertTrue(XmppConnection.connection.getUser().startsWith(name + "@"));
    }
}
