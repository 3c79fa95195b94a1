package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.service.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;

/** Home checks the server's app version at start and offers the update, which starts UpdateService. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start(0);
		LocalDataStore store = new LocalDataStore(RuntimeEnvironment.getApplication());
		store.executeChecked("delete from serviceTable", new String[] {});
		SimpleValue host = new SimpleValue();
		host.setValue(server.host());
		store.insertService(host);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void newerVersionOnTheServerIsOfferedAndDownloaded() throws Exception {
		server.offerAppVersion(99);
		Robolectric.buildActivity(OUR.class).setup();
		Robolectric.buildActivity(Home.class).setup();
		AlertDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			if (latest != null && "软件升级".equals(shadowOf(latest).getTitle().toString())) {
				dialog = latest;
			} else {
				Thread.sleep(100);
			}
		}
		assertNotNull("update dialog", dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (started != null && !UpdateService.class.getName().equals(started.getComponent().getClassName()));
		assertNotNull("UpdateService started", started);
		assertEquals("http://" + server.host() + "/ia/apk/app.apk", started.getStringExtra("appurl"));
	}
}
