/*
 * Starts MessagePuService under Robolectric against an AppServer on a free port and checks what
 * the service writes to LocalDataStore and to the app state. setUp empties the stored server
 * addresses and versions, then stores the test server's host as the only service address and as
 * the login name. Each sync therefore starts from nothing and talks only to this server. Tests
 * poll up to 15 s for the service's background work.
 */
package com.torvatix.android.centrer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.core.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** The background service syncs the server's data sets into their tables and takes the location. */
@RunWith(RobolectricTestRunner.class)
public class MessagePuServiceTest {
	private AppServer server;
	private LocalDataStore store;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start(0);
		store = new LocalDataStore(RuntimeEnvironment.getApplication());
		// Without this, versions left by an earlier test would satisfy hasVersion before the
		// service has synced anything.
		store.executeChecked("delete from serviceTable", new String[] {});
		store.executeChecked("delete from versionData", new String[] {});
		SimpleValue host = new SimpleValue();
		host.setValue(server.host());
		store.insertService(host);
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("baidu.location");
	}

	@Test
	public void syncStoresEachDataSetOfTheVersionList() throws Exception {
		Robolectric.buildService(MessagePuService.class).create();
		// Only exchangelist is awaited; the loop below then expects all six sets to be present by
		// that time.
		for (int i = 0; i < 150 && !store.hasVersion(new String[] {"exchangelist"}); i++) {
			Thread.sleep(100);
		}
		for (String name : new String[] {"indexad", "index", "program", "medialist", "luckdrawpics", "exchangelist"}) {
			assertTrue(name, store.hasVersion(new String[] {name}));
		}
		assertTrue(store.querySlotPrograms().size() > 0);
		assertTrue(store.queryMediaContacts().size() > 0);
	}

	@Test
	public void locationFixSetsTheCity() {
		// The location client e reads this property in c() and posts the fix on the main looper,
		// so idle() must run before the city is checked.
		System.setProperty("baidu.location", "39.9,116.4,北京市");
		Robolectric.buildService(MessagePuService.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京市", AppConfig.city);
	}

	@Test
	public void newPushIsShownAsANotification() throws Exception {
		store.executeChecked("delete from pushDataTable", new String[] {});
		store.executeChecked("delete from pushDetailDataTable", new String[] {});
		Robolectric.buildService(MessagePuService.class).create();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification[] shown = new Notification[1];
		// This polls up to 15 s for the notification with id 1989.
		for (int i = 0; i < 150 && (shown[0] = shadowOf(manager).getNotification(1989)) == null; i++) {
			Thread.sleep(100);
		}
		assertEquals("今晚的节目马上开始，快来互动吧", shown[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
