/*
 * Drives MyinformationActivity under Robolectric against a local AppServer that is started fresh
 * for each test and stopped in tearDown. setUp points the app at that server by rewriting
 * serviceTable, seeds one playing program (id 11) in mediaContactTable and sets the application's
 * login name to the server host, so every request the screen makes reaches the test server. Each
 * test cancels the screen's timer at its end.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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

/** The message screen shows the server's banners and refreshes its programs with the forums' newest posts. */
@RunWith(RobolectricTestRunner.class)
public class MyinformationActivityTest {
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start(0);
		LocalDataStore store = new LocalDataStore(RuntimeEnvironment.getApplication());
		// serviceTable is emptied first, so the host inserted next is the only entry the app can
		// read back.
		store.executeChecked("delete from serviceTable", new String[] {});
		SimpleValue host = new SimpleValue();
		host.setValue(server.host());
		store.insertService(host);
		store.executeSql("delete from mediaContactTable", new String[] {});
		// Exactly one program is seeded with isplay 1, which matches the single media item the
		// first test expects.
		store.executeSql("insert into mediaContactTable (programid, programname, isplay) values (?, ?, 1)", new String[] {"11", "晚间新闻"});
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void bannerAndForumListComeFromTheServer() throws Exception {
		MyinformationActivity screen = Robolectric.buildActivity(MyinformationActivity.class).setup().get();
		// Polls up to 100 times, 100 ms apart (about ten seconds). Each round idles the main
		// looper so results posted by the screen's worker threads get delivered. The loop ends
		// once the gallery is visible and the first item has content.
		for (int i = 0; i < 100 && (screen.gallery.getVisibility() != View.VISIBLE || screen.mediaItems.isEmpty()
				|| screen.mediaItems.get(0).getContent() == null); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, screen.gallery.getVisibility());
		assertEquals(1, screen.mediaItems.size());
		assertEquals("欢迎来到晚间新闻：每晚七点，和主持人一起聊新闻", screen.mediaItems.get(0).getContent());
		// Cancelling the timer stops it from firing after the test has finished.
		screen.timer.cancel();
	}

	@Test
	public void savedAutoLoginSignsInInTheBackground() throws Exception {
		// The account is registered with this MD5 form, so the saved auto-login credentials match
		// what the server holds.
		String password = Md5Util.md5("secret");
		String id = Screens.account(server, "autouser", password);
		CommonUtil.getPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("loginauto", true)
				.putString("username", "autouser").putString("password", password).commit();
		MyinformationActivity screen = Robolectric.buildActivity(MyinformationActivity.class).setup().get();
		// The background login is seen only through AppConfig: loginState must become the user id
		// returned at registration, and avatarUrl must end with the server's picture path.
		assertTrue(Screens.await(() -> id.equals(AppConfig.loginState) && AppConfig.avatarUrl.endsWith("/ia/p.png")));
		screen.timer.cancel();
	}
}
