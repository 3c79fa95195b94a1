/*
 * Robolectric tests of the game screens (hub, category list, game detail, messages and gifts)
 * against a loopback AppServer that each test starts and stops for itself. start() empties the
 * app's database file, points the app's login name and the tracking and stats properties at that
 * server, registers an account through Screens.account and fills AppConfig with its credentials.
 * With the main looper paused, work posted to it runs only when the test idles it, so each step
 * polls with Screens.await. Where a test holds the server's monitor, the screen has to act before
 * the server's reply comes.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.DatabaseOpener;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.download.DownloadDao;
import com.torvatix.android.centrer.download2.DownloadItem;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/**
 * In paused looper mode, main-thread callbacks from the worker threads pile up until the test
 * idles the looper.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GamesTest {
	/**
	 * The server is replaced in each start() and shut in stop(), so no test sees another test's
	 * server.
	 */
	private AppServer server;

	/**
	 * The order matters: the server has to run before its host can be handed to the app and before
	 * an account can be registered on it.
	 */
	@Before
	public void start() throws Exception {
		// the app's database lies at a path fixed for the whole run: each test starts from the bundled copy
		new File(DatabaseOpener.databaseFilePath).delete();
		server = AppServer.start(0);
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
		System.setProperty("tracking.host", server.host());
		System.setProperty("stats.host", server.host());
		// The value returned by Screens.account is the new user id, and it becomes the login state
		// here.
		AppConfig.loginState = Screens.account(server, "gamer", "secret");
		AppConfig.userId = "gamer";
		AppConfig.password = "secret";
		AppConfig.screenWidth = 480;
		// Downloads and the files the tests read back lie under the external storage directory, so
		// storage has to report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Only userId is reset here; start() overwrites the other AppConfig fields before the next
	 * test.
	 */
	@After
	public void stop() {
		// These properties are JVM-wide, so they would otherwise keep pointing later test classes
		// at a server that has already stopped.
		System.clearProperty("tracking.host");
		System.clearProperty("stats.host");
		AppConfig.userId = "";
		server.stop();
	}

	@Test
	public void hubShowsGroupsNoticeAndBadgesAndOpensGames() throws Exception {
		// setup() drives the screen through create, start and resume, so its requests to the
		// server are already under way when it returns.
		GameHomeActivity hub = Robolectric.buildActivity(GameHomeActivity.class, new Intent().putExtra("flag", 0)).setup().get();
		// the banner of programs, then a title and a grid for each game category
		assertTrue(Screens.await(() -> hub.containerLayout.getChildCount() == 5));
		// The badge counts and the notice each come from the server separately, so all three are
		// awaited together.
		assertTrue(Screens.await(() -> "1".equals(hub.giftCountText.getText().toString())
				&& "2".equals(hub.newsCountText.getText().toString()) && hub.noticeView.getText().length() > 0));
		assertEquals("星际跑酷上线啦，下载就送礼包", hub.noticeView.getText().toString());

		// Five children are the banner plus a title and a grid for each of two categories: child 2
		// is the first category's grid, and child 3 is the second category's title with its "more"
		// link.
		GridView grid = (GridView) hub.containerLayout.getChildAt(2).findViewById(R.id.gv_game);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is the second game in the grid, whose id 2 is checked below.
		grid.performItemClick(null, 1, 0);
		// getNextStartedActivity removes the intent it returns, so the next call sees only
		// activities started after this one.
		Intent detail = shadowOf(hub).getNextStartedActivity();
		assertEquals(GameInformationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("GameInformationDetailActivityId", 0));

		// The second category has id 2, so the list it opens receives 2 and that category's title.
		hub.containerLayout.getChildAt(3).findViewById(R.id.tv_group_more).performClick();
		Intent more = shadowOf(hub).getNextStartedActivity();
		assertEquals(OtherGame.class.getName(), more.getComponent().getClassName());
		assertEquals(2, more.getIntExtra("OtherGame", 0));
		assertEquals("益智棋牌", more.getStringExtra("OtherGameTitlename"));
	}

	@Test
	public void gameListDownloadsResumesInstallsOpensAndUninstalls() throws Exception {
		// 1000 bytes of the second game's first part came before a pause: they stay, the rest is fetched
		File apk = new File(Environment.getExternalStorageDirectory(), "data/torvatix/apks/方块消消乐.apk");
		apk.getParentFile().mkdirs();
		// The kept bytes are all 7, so the check on got[999] later shows that the prefix was not
		// fetched again.
		try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
			byte[] kept = new byte[1000];
			Arrays.fill(kept, (byte) 7);
			f.write(kept);
		}
		String url = "http://" + server.host() + "/ia/apk/2.apk";
		DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
		// Three rows for game 2 on the same URL, one for each download thread; only thread 0
		// records progress, and its 1000 matches the bytes written above.
		for (int thread = 0; thread < 3; thread++) {
			dao.insertDownloadInfo(2, url, thread, thread == 0 ? 1000 : 0);
		}
		OtherGame list = Robolectric.buildActivity(OtherGame.class,
				new Intent().putExtra("OtherGame", 1).putExtra("OtherGameTitlename", "精品游戏")).setup().get();
		// Category 1 holds two games, and their buttons are read from the list screen's array.
		assertTrue(Screens.await(() -> list.gameContainer.getChildCount() == 2));
		Button first = list.gameButtons[0], second = list.gameButtons[1];
		assertEquals("下载", first.getText().toString());
		// The first game has no saved rows and shows the plain download label, while the second,
		// with saved progress, offers to continue.
		assertEquals("继续", second.getText().toString());

		first.performClick();
		// The label changes to pause as soon as the click is handled, before any data arrives.
		assertEquals("暂停", first.getText().toString());
		second.performClick();
		assertTrue(Screens.await(() -> first.getText().equals("安装") && second.getText().equals("安装")));
		byte[] got = Files.readAllBytes(apk.toPath());
		// 30720 bytes (30 KB) is the full size of the second game, so the resumed threads filled
		// everything after the 1000 kept bytes.
		assertEquals(30720, got.length);
		assertEquals(7, got[999]);
		// The byte at length minus 22, at offset 30698, lies far past the 1000 kept bytes, so it
		// was written by the resumed download.
		assertEquals(80, got[got.length - 22]);
		// The first game was fetched from scratch to its full 40960 bytes (40 KB).
		assertEquals(40960, new File(apk.getParentFile(), "星际跑酷.apk").length());

		// the host's installer is asked to install the downloaded file
		first.performClick();
		// The install intent is started asynchronously. peek leaves it queued so that the next
		// line can take it.
		assertTrue(Screens.await(() -> shadowOf(list).peekNextStartedActivity() != null));
		Intent install = shadowOf(list).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/data/torvatix/apks/星际跑酷.apk"));

		// These steps make the shadow package manager report the game as installed, with a
		// launcher activity the list can start.
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = "com.sample.runner";
		shadowOf(list.getPackageManager()).installPackage(pkg);
		ComponentName main = new ComponentName("com.sample.runner", "com.sample.runner.Main");
		shadowOf(list.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(list.getPackageManager()).addIntentFilterForActivity(main,
				new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
		// The test sends the package-added broadcast itself, because nothing in Robolectric sends
		// it.
		list.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.sample.runner")));
		assertTrue(Screens.await(() -> first.getText().equals("打开")));
		assertEquals("安装成功", ShadowToast.getTextOfLatestToast());

		first.performClick();
		// Once the package is installed, a click on the same button launches the registered main
		// activity.
		assertEquals(main, shadowOf(list).getNextStartedActivity().getComponent());
		// A long click asks to uninstall the package by its package URI.
		first.performLongClick();
		Intent uninstall = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.sample.runner", uninstall.getDataString());
		// The removal broadcast is sent by hand, and the test expects the button to go back to the
		// download label.
		list.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.sample.runner")));
		assertTrue(Screens.await(() -> first.getText().equals("下载")));
		assertEquals("卸载成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancellingTheMobileNetworkWarningStopsTheDownload() throws Exception {
		OtherGame list = Robolectric.buildActivity(OtherGame.class,
				new Intent().putExtra("OtherGame", 1).putExtra("OtherGameTitlename", "精品游戏")).setup().get();
		assertTrue(Screens.await(() -> list.gameContainer.getChildCount() == 2));
		Button first = list.gameButtons[0];
		// The button's click listener is the row's DownloadItem, which lets the test reach the
		// downloader that the click creates.
		DownloadItem row = (DownloadItem) shadowOf(first).getOnClickListener();
		// the server answers under its lock: the download waits for it while its warning is cancelled
		synchronized (server) {
			first.performClick();
			// The downloader exists as soon as the click is handled, even though the server has
			// not answered yet.
			assertTrue(Screens.await(() -> row.getDownloader() != null));
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The stopped flag is awaited while the monitor is still held, so it cannot come from
			// a finished transfer.
			assertTrue(Screens.await(() -> row.getDownloader().stopped));
		}
		assertEquals("下载", first.getText().toString());
		for (int i = 0; i < 20; i++) { // the time a whole download takes here
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After about two seconds of idling with the server free, the label is unchanged, so the
		// release of the server's reply did not restart the download.
		assertEquals("下载", first.getText().toString());
	}

	@Test
	public void detailLoadsTheGameDownloadsAndInstallsIt() throws Exception {
		GameInformationDetailActivity detail = Robolectric.buildActivity(GameInformationDetailActivity.class, new Intent()
				.putExtra("GameInformationDetailActivityId", 3).putExtra("GameInformationDetailActivityName", "围棋入门")).setup().get();
		// downloadManager is awaited as the sign that the game's details have arrived from the
		// server.
		assertTrue(Screens.await(() -> detail.downloadManager != null));
		assertEquals("围棋入门", detail.titleView.getText().toString());
		// 20.0KB is the 20480 bytes (20 × 1024) that the file turns out to have after the
		// download.
		assertEquals("大小：20.0KB", detail.sizeView.getText().toString());
		assertEquals("开发商：棋类社", detail.nameView.getText().toString());
		assertEquals("从零学围棋", detail.infoView.getText().toString());

		assertEquals("下载", detail.installButton.getText().toString());
		detail.installButton.performClick();
		// While the game downloads, the main button shows pause; after the download it shows
		// share.
		assertEquals("暂停", detail.mainButton.getText().toString());
		assertTrue(Screens.await(() -> detail.installButton.getText().equals("安装")));
		assertEquals("分享", detail.mainButton.getText().toString());
		assertEquals(20480, new File(Environment.getExternalStorageDirectory(), "data/torvatix/apks/围棋入门.apk").length());
		detail.installButton.performClick();
		assertTrue(Screens.await(() -> shadowOf(detail).peekNextStartedActivity() != null));
		assertEquals("application/vnd.android.package-archive", shadowOf(detail).getNextStartedActivity().getType());

		// The back key makes the screen set its result: code 20, and the game id 3 in both extras.
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(20, shadowOf(detail).getResultCode());
		assertEquals(3, shadowOf(detail).getResultIntent().getIntExtra("gameid", 0));
		assertEquals(3, shadowOf(detail).getResultIntent().getIntExtra("isdownnow", 0));
	}

	@Test
	public void anUnknownGameLeavesTheDetailScreenAlive() throws Exception {
		// Id 99 is a game the server does not know.
		ActivityController<GameInformationDetailActivity> screen = Robolectric.buildActivity(GameInformationDetailActivity.class,
				new Intent().putExtra("GameInformationDetailActivityId", 99).putExtra("GameInformationDetailActivityName", "无此游戏"));
		// the server answers under its lock: the answer (no such game) comes while the screen shows
		synchronized (server) {
			// Only create and start run under the lock, so the no-such-game reply can arrive only
			// once the screen is up; resume follows after the lock is released.
			screen.create().start();
		}
		screen.resume();
		// The screen must survive the empty answer rather than finish.
		assertTrue(!screen.get().isFinishing());
	}

	@Test
	public void gameMessagesAreFetchedReadAndDeleted() throws Exception {
		// The intent carries no "flag" extra, so the screen runs with whatever default it uses.
		GameHomeActivity hub = Robolectric.buildActivity(GameHomeActivity.class).setup().get();
		// A count of 1 on giftCountText matches the single message that the messages screen lists
		// below.
		assertTrue(Screens.await(() -> "1".equals(hub.giftCountText.getText().toString())));
		hub.findViewById(R.id.btn_game_draw).performClick();
		Intent open = shadowOf(hub).getNextStartedActivity();
		assertEquals(GameNewsActivity.class.getName(), open.getComponent().getClassName());

		// The messages screen is built from the very intent the hub started.
		GameNewsActivity news = Robolectric.buildActivity(GameNewsActivity.class, open).setup().get();
		ListView list = news.listView;
		assertEquals(1, list.getAdapter().getCount());
		// Passing a null convertView makes the adapter build a new row for the first message.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("新游上线", ((TextView) row.findViewById(R.id.title)).getText().toString());
		// sent today as yyyyMMddHHmmss: shown as the part of the day and the time
		assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().matches("(凌晨|早晨|上午|下午|晚上|深夜)  \\d\\d:\\d\\d"));

		// A tap on the message marks it read in the local store and opens its detail.
		list.performItemClick(list.getChildAt(0), 0, 0);
		LocalDataStore store = news.dbHelper;
		assertEquals(0, store.countUnreadGameMsgs());
		Intent read = shadowOf(news).getNextStartedActivity();
		GameNewsDetailActivity detail = Robolectric.buildActivity(GameNewsDetailActivity.class, read).setup().get();
		assertEquals("星际跑酷上线啦，下载就送礼包", ((TextView) detail.findViewById(R.id.news_detail_content)).getText().toString());
		// The detail screen formats the send time the same way as the list row.
		assertEquals(((TextView) row.findViewById(R.id.time)).getText().toString(),
				((TextView) detail.findViewById(R.id.news_detail_time)).getText().toString());

		// The long-click listener is called directly, and the dialog's positive button confirms
		// the delete.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The message has to leave both the screen's list and the local store.
		assertTrue(Screens.await(() -> news.messages.isEmpty()));
		assertEquals(0, store.queryGameMsgs().size());
	}

	@Test
	public void giftsAreClaimedOnceAndTheirCodeShown() throws Exception {
		GameHomeActivity hub = Robolectric.buildActivity(GameHomeActivity.class).setup().get();
		// A count of 2 on newsCountText matches the two gifts that the gift screen shows.
		assertTrue(Screens.await(() -> "2".equals(hub.newsCountText.getText().toString())));
		hub.findViewById(R.id.btn_game_gift).performClick();
		Intent open = shadowOf(hub).getNextStartedActivity();
		// The hub passes its gifts in a bundle, with their count under "giftsize".
		assertEquals(2, open.getBundleExtra("GameGiftActivity").getInt("giftsize"));

		GameGiftActivity gifts = Robolectric.buildActivity(GameGiftActivity.class, open).setup().get();
		ListView list = gifts.giftListView;
		// The rows exist only after the adapter is set and the list has been laid out, so the two
		// conditions are awaited together.
		assertTrue(Screens.await(() -> list.getAdapter() != null && list.getChildCount() == 2));
		View card = list.getChildAt(0);
		assertEquals("100金币+加速卡", ((TextView) card.findViewById(R.id.gift_giftname)).getText().toString());
		// The first click claims the gift, and the code appears in the toast.
		card.findViewById(R.id.gift_detail_btn).performClick();
		assertTrue(Screens.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("领取成功，礼包码：")));
		// The success prefix is 9 characters long, so substring(9) leaves just the code.
		String code = ShadowToast.getTextOfLatestToast().toString().substring(9);
		// A claimed card flips: its back, which shows the code, becomes visible, and its front is
		// hidden.
		assertTrue(Screens.await(() -> card.findViewById(R.id.back_flipper).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, card.findViewById(R.id.front_flipper).getVisibility());
		// A second click does not claim again; it reports the same code as already claimed.
		card.findViewById(R.id.gift_detail_btn).performClick();
		assertTrue(Screens.await(() -> ("已领取，礼包码：" + code).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

		// opened without gifts, the screen asks the server: the claimed one shows its code
		GameGiftActivity again = Robolectric.buildActivity(GameGiftActivity.class,
				new Intent().putExtra("GameGiftActivity", new android.os.Bundle())).setup().get();
		// Built with an empty bundle, the screen loads the gifts from the server, and they include
		// the one claimed above.
		assertTrue(Screens.await(() -> again.giftListView.getChildCount() == 2));
		assertEquals("礼包码：" + code, ((TextView) again.giftListView.getChildAt(0).findViewById(R.id.gift_scanner)).getText().toString());
		assertEquals(View.VISIBLE, again.giftListView.getChildAt(0).findViewById(R.id.back_flipper).getVisibility());
		// The second gift belongs to game 2, and its button opens that game's detail.
		again.giftListView.getChildAt(1).findViewById(R.id.gift_into).performClick();
		Intent game = shadowOf(again).getNextStartedActivity();
		assertEquals(GameInformationDetailActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(2, game.getIntExtra("GameInformationDetailActivityId", 0));
	}
}
