/*
 * Covers the splash screen's start paths against a local AppServer that serves the server list and
 * the account pages. The first test empties serviceTable so that Welcome must fetch the list, then
 * keeps the host both in ContantApp and in the database. rememberAccount stores an account in
 * shared preferences with a stale nickname, and the profile tests wait for Welcome to replace it
 * from the server, on both ordinary and notification starts. The last test follows a chat opened
 * by a notification back to Home.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.Md5Util;
import com.torvatix.android.core.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0);
        // Points the server-list request at the local server; tearDown clears it again.
        System.setProperty("serverlist.host", server.host());
    }

    @After
    public void tearDown() {
        System.clearProperty("serverlist.host");
        server.stop();
    }

    @Test
    public void splashAsksTheServerListAndKeepsTheHost() throws Exception {
        LocalDataStore store = new LocalDataStore(RuntimeEnvironment.getApplication());
        store.executeChecked("delete from serviceTable", new String[0]); // an earlier test class's server, as on a first start
        store.close2();
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        ContantApp app = (ContantApp) welcome.getApplication();
        // The list request runs off the main thread, so the test awaits the host appearing as
        // ContantApp's login name.
        assertTrue(Screens.await(() -> server.host().equals(app.getLoginName())));
        assertEquals(server.host(), new LocalDataStore(RuntimeEnvironment.getApplication()).queryRandomServiceIp());
    }

    /** An account whose server profile has a new nickname, remembered on the phone with the old one, the host stored. */
    private SharedPreferences rememberAccount() throws Exception {
        // nanoTime gives a new user name on every call, so registration never meets an existing
        // account. The password hash is sent to the server and also kept in the preferences.
        String name = "w" + System.nanoTime(), password = Md5Util.md5("secret");
        String userId = Screens.account(server, name, password);
        // After this the server's profile says NewNick while the phone keeps OldNick, so only a
        // fetch from the server can make the awaited check pass.
        Screens.get(server, "modify_user_info.php?userid=" + userId + "&password=" + password + "&nickname=NewNick");
        LocalDataStore store = new LocalDataStore(RuntimeEnvironment.getApplication());
        // Leaving this server as the only stored host means the random pick from serviceTable must
        // return it.
        store.executeChecked("delete from serviceTable", new String[0]);
        SimpleValue host = new SimpleValue();
        host.setValue(server.host());
        store.insertService(host);
        store.close2();
        // The chained assignment clears both values, so Welcome has to log in from the remembered
        // preferences.
        AppConfig.loginState = AppConfig.password = ""; // a fresh process
        SharedPreferences prefs = CommonUtil.getPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("loginauto", true).putString("username", name).putString("userid", userId)
                .putString("password", password).putString("usernickname", "OldNick").commit();
        return prefs;
    }

    @Test
    public void ordinaryStartFetchesTheRememberedAccountsProfile() throws Exception {
        SharedPreferences prefs = rememberAccount();
        Robolectric.buildActivity(Welcome.class).setup();
        assertTrue(Screens.await(() -> "NewNick".equals(prefs.getString("usernickname", ""))));
    }

    @Test
    public void notificationStartWithoutHomeFetchesTheProfileFromTheStoredHost() throws Exception {
        SharedPreferences prefs = rememberAccount();
        Robolectric.buildActivity(Welcome.class, new Intent().putExtra("notify", 1).putExtra("login_type", 1)).setup();
        assertTrue(Screens.await(() -> "NewNick".equals(prefs.getString("usernickname", ""))));
    }

    @Test
    public void backFromAChatOpenedByANotificationLandsOnHomesChatTab() {
        ((ContantApp) RuntimeEnvironment.getApplication()).setHeight(1); // Home is running
        Intent notified = new Intent().putExtra("notify", 1).putExtra("login_type", 5).putExtra("back", 1)
                .putExtra("USERID", "me@x").putExtra("user", "me@x").putExtra("FRIENDID", "friend@x");
        Welcome welcome = Robolectric.buildActivity(Welcome.class, notified).setup().get();
        Intent chat = shadowOf(welcome).getNextStartedActivity();
        // The intent Welcome started is fed into a real CCTVChatActivity, so the test can follow
        // its back button.
        CCTVChatActivity screen = Robolectric.buildActivity(CCTVChatActivity.class, chat).setup().get();
        screen.findViewById(R.id.btn_back).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing tabnum fails here rather than passing.
        assertEquals(2, home.getIntExtra("tabnum", 0));
    }
}
