package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;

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
        assertTrue(Screens.await(() -> server.host().equals(app.getLoginName())));
        assertEquals(server.host(), new LocalDataStore(RuntimeEnvironment.getApplication()).queryRandomServiceIp());
    }
}
