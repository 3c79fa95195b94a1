/*
 * Covers the update flow against the local test server. The server is told to offer version 99,
 * and the version screen's check shows a dialog. Confirming the dialog starts UpdateService with
 * the APK address. Driven directly, the service either downloads the file and opens the installer
 * or, when storage has no free blocks, posts a notice and stops itself. Results arrive after
 * background work, so idleUntil polls while running the main looper.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.service.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import server.AppServer;

/** The version screen finds a newer version on the server; the update service downloads it and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class MyVersionInfoActivityTest {
	/**
	 * Polls up to 100 times, 100 ms apart (about ten seconds), and runs the main looper each time
	 * so that work posted back to it takes effect. It returns quietly on timeout and leaves the
	 * failure to the caller's assertion.
	 */
	private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void checkFindsNewerVersionAndStartsUpdateService() throws Exception {
		AppServer server = AppServer.start(0);
		try {
			// The test treats 99 as newer than the installed version, so the check finds an
			// update; the true flag is the case the next test flips to false.
			server.offerAppVersion(99, true);
			((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
			MyVersionInfoActivity screen = Robolectric.buildActivity(MyVersionInfoActivity.class).setup().get();
			screen.findViewById(R.id.my_version_info_checkUpdate).performClick();
			idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// On timeout the dialog is null, and this assertion names what was missing.
			assertNotNull("update dialog", dialog);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Running the looper lets the positive button's handler start the service before it is
			// read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent service = shadowOf(screen).getNextStartedService();
			assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
			// The service gets the APK address from the server's offer.
			assertEquals("http://" + server.host() + "/ia/apk/app.apk", service.getStringExtra("appurl"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void optionalUpdateMayBeCancelled() throws Exception {
		AppServer server = AppServer.start(0);
		try {
			// With false the dialog must offer a 取消 button.
			server.offerAppVersion(99, false);
			((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
			MyVersionInfoActivity screen = Robolectric.buildActivity(MyVersionInfoActivity.class).setup().get();
			screen.findViewById(R.id.my_version_info_checkUpdate).performClick();
			idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Cancelling only closes the dialog.
			assertFalse(dialog.isShowing());
		} finally {
			server.stop();
		}
	}

	@Test
	public void updateServiceDownloadsTheApkAndOpensTheInstaller() throws Exception {
		AppServer server = AppServer.start(0);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// registerStats gives 1000 blocks in total, 1000 free and 1000 available, so the
			// download has room; the full-card test below passes 0 for the last two.
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
			Intent start = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class);
			start.putExtra("appurl", "http://" + server.host() + "/ia/apk/app.apk");
			start.putExtra("app_name", "app");
			// create followed by startCommand with flags 0 and start id 1 runs the service's start
			// directly, without a real startService.
			Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
			// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
			// still returns it.
			idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertNotNull("installer opened", installer);
			assertEquals(Intent.ACTION_VIEW, installer.getAction());
			assertEquals("application/vnd.android.package-archive", installer.getType());
			// The file must be 4096 bytes long, which the test takes as the whole download.
			assertEquals(4096, new java.io.File(installer.getData().getPath()).length());
		} finally {
			server.stop();
		}
	}

	@Test
	public void updateOntoAFullCardSaysSoAndStops() throws Exception {
		AppServer server = AppServer.start(0);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// Zero free and zero available blocks make the card look full.
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 0, 0);
			Intent start = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class);
			start.putExtra("appurl", "http://" + server.host() + "/ia/apk/app.apk");
			start.putExtra("app_name", "app");
			ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
			// isStoppedBySelf turns true once the service calls stopSelf, which here marks that it
			// gave up.
			idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
			assertTrue(shadowOf(service.get()).isStoppedBySelf());
			// The notice is read as notification id 0, and its text must be the storage-full
			// message.
			Notification shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
			assertEquals("存储卡空间不足", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		} finally {
			server.stop();
		}
	}
}
