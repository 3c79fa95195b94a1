/*
 * Tests the Home screen against a local AppServer whose host is written as the only row of
 * serviceTable before each test, so Home's server calls reach it. Every test sets up OUR before
 * Home. The cases cover the update offer and the UpdateService it starts, routing a programid to a
 * tab with the new-push badge, switching tabs by broadcast, the first-start shortcut offer, and
 * the exit dialog on back. The exit path calls System.exit, so that test installs a
 * SecurityManager that turns the exit into an exception, and restores the old one afterwards.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.service.UpdateService;
import com.torvatix.android.core.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import server.AppServer;

/** Home checks the server's app version at start and offers the update, which starts UpdateService. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private AppServer server;
	private LocalDataStore store;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start(0);
		store = new LocalDataStore(RuntimeEnvironment.getApplication());
		// Clearing serviceTable first leaves the inserted host as its only row.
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
		server.offerAppVersion(99, true);
		Robolectric.buildActivity(OUR.class).setup();
		Robolectric.buildActivity(Home.class).setup();
		AlertDialog dialog = null;
		// Polls up to 100 times, running the main looper and sleeping 100 ms between tries, so the
		// wait lasts about 10 seconds at most; any other dialog shown first is skipped by its
		// title.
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
		// Other services may have started first; the loop drains them until UpdateService is found
		// or none remain.
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (started != null && !UpdateService.class.getName().equals(started.getComponent().getClassName()));
		assertNotNull("UpdateService started", started);
		// The download URL is built from the same host as every other server call.
		assertEquals("http://" + server.host() + "/ia/apk/app.apk", started.getStringExtra("appurl"));
	}

	@Test
	public void programIdRoutesToItsTabAndNewPushesShowOnTheBadge() {
		AppConfig.loginState = "0";
		store.executeSql("delete from pushDetailDataTable", new String[] {});
		store.executeSql("insert into mediaContactTable (programid, programname, isplay) values (?, ?, 1)", new String[] {"11", "晚间新闻"});
		// One new push for program 11, which the program table lists as playing; this is the push
		// the badge counts as 1.
		store.executeSql("insert into pushDetailDataTable (id, programid, flag_new, user_id) values (?, ?, 1, 0)", new String[] {"1", "11"});
		Robolectric.buildActivity(OUR.class).setup();
		// A programid of -12 must land on tab 1.
		Home home = Robolectric.buildActivity(Home.class, new Intent().putExtra("programid", "-12")).setup().get();
		assertEquals(1, home.tabHost.getCurrentTab());
		assertEquals("1", ((TextView) home.findViewById(R.id.tab_msg_icon1)).getText().toString());
	}

	@Test
	public void homeReceiverRegisteredByHomeSwitchesToTheChatTab() {
		Robolectric.buildActivity(OUR.class).setup();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals(0, home.tabHost.getCurrentTab());
		// tabset 2 selects tab index 1, as the check below shows.
		home.sendBroadcast(new Intent("com.torvatix.android.home.receiver").putExtra("tabset", 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, home.tabHost.getCurrentTab());
	}

	@Test
	public void firstStartOffersTheDesktopShortcut() {
		// Clearing this preferences file makes this start count as the first one, which brings up
		// the shortcut offer.
		RuntimeEnvironment.getApplication().getSharedPreferences("isFristLogin1", 0).edit().clear().commit();
		Robolectric.buildActivity(OUR.class).setup();
		Robolectric.buildActivity(Home.class).setup();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("快捷方式", shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent shortcut = null;
		// Keeps the last shortcut broadcast among all those sent; its shortcut intent must start
		// OUR.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				shortcut = sent;
			}
		}
		assertNotNull("shortcut broadcast", shortcut);
		assertEquals(OUR.class.getName(), ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
	}

	@Test
	public void backKeyOffersExitWhoseConfirmStopsTheChatServiceAndEndsTheProcess() {
		Robolectric.buildActivity(OUR.class).setup();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		// Cancel only hides the dialog: Home keeps running, and a second back shows the dialog
		// again.
		exit.findViewById(R.id.exitdialog_button_cancel).performClick();
		assertFalse(exit.isShowing());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		SecurityManager before = System.getSecurityManager();
		// System.exit(0) would end the test's JVM: refused here and reported as the exception.
		System.setSecurityManager(new SecurityManager() {
			// Allows every permission, so installing and restoring the manager and all other
			// checks go through.
			@Override
			public void checkPermission(Permission perm) {
			}

			// The exit check alone throws, carrying the status in the message.
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		String ended = null;
		try {
			exit.findViewById(R.id.exitdialog_button_confirm).performClick();
		} catch (SecurityException e) {
			ended = e.getMessage();
		} finally {
			// Restored in finally, so the old manager comes back even when the click fails some
			// other way.
			System.setSecurityManager(before);
		}
		// exit 0 shows System.exit(0) was reached; before it, Home finished and stopped
		// ChatListenerService.
		assertEquals("exit 0", ended);
		assertTrue(home.isFinishing());
		assertEquals(ChatListenerService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}
}
