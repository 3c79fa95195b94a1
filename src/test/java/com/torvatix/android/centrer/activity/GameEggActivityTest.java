/*
 * Plays the egg-smashing screen for program 103 against the app server. The server's random
 * generator is seeded in each test so that the draw outcome is fixed. Accounts get their balance
 * the way the server grants it: signing in credits 马克, and an exchange turns them into 金豆, as the
 * inline figures record. The screen's state is read from its fields, and afterwards the server's
 * record is checked too. The class runs with the paused looper mode.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GameEggActivityTest {
	/**
	 * Replaced in every test; its host reaches the app through setLoginName.
	 */
	private AppServer server;

	@Before
	public void start() throws Exception {
		server = AppServer.start(0);
		server.random = new Random(1); // the first draw wins 20 金豆
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void theHammerSmashesAnEggAndTheWinIsCounted() throws Exception {
		String id = Screens.account(server, "eggfan", "secret");
		Screens.get(server, "login.php?username=eggfan&password=secret"); // signing in gives 20 马克
		Screens.get(server, "exchange_property.php?userid=" + id + "&exchange_id=3"); // 10 马克 for 100 金豆
		AppConfig.loginState = id;
		GameEggActivity egg = Robolectric.buildActivity(GameEggActivity.class, new Intent().putExtra("programid", "103")).setup().get();
		// lotteryResult is set once the screen's first lottery request has answered, and the eggs
		// are used only after that.
		assertTrue(Screens.await(() -> egg.lotteryResult != null));

		// Tapping an egg enables the lucky panel, and clicking the panel smashes the egg.
		egg.findViewById(R.id.gridButton5).performClick();
		assertTrue(Screens.await(() -> egg.luckyPanel.isEnabled()));
		egg.luckyPanel.performClick();
		// the win: its beans are counted up and its note shown while the prize flies off
		assertTrue(Screens.await(() -> "20".equals(egg.bidAmount)));
		assertEquals("恭喜获得20金豆", egg.messageView.getText().toString());
		// then the board is set for the next egg and the balance asked again
		assertTrue(Screens.await(() -> egg.idle && "剩余19次".equals(egg.messageView.getText().toString())));
		assertEquals("110", egg.lastBidAmount); // 100 - 10 + 20
		assertTrue(egg.findViewById(R.id.gridButton5).isEnabled());
		// The server's count of 19 and balance of 110 match what the screen shows, so asking with
		// askflag=2 did not draw again.
		JSONObject result = new JSONArray(Screens.get(server, "draw_lottery.php?userid=" + id + "&askflag=2&gameid=103")).getJSONObject(0);
		assertEquals("19", result.getString("drawnum"));
		assertEquals("110", result.getString("totalscore1"));
	}

	@Test
	public void aPrizeWinIsKeptAsTheProgramsNewMessage() throws Exception {
		String id = Screens.account(server, "eggwinner", "secret");
		Screens.get(server, "login.php?username=eggwinner&password=secret");
		Screens.get(server, "exchange_property.php?userid=" + id + "&exchange_id=3");
		server.random = new Random(4128); // the first draw wins the T-shirt
		AppConfig.loginState = id;
		LocalDataStore store = new LocalDataStore(RuntimeEnvironment.getApplication());
		// Clears earlier rows for program 103, so the one expected push detail can be counted
		// exactly.
		store.executeSql("delete from pushDetailDataTable where programid = ?", new String[] {"103"});
		store.executeSql("insert into mediaContactTable (programid, programname, programlogo, isplay) values (?, ?, ?, 0)",
				new String[] {"103", "砸金蛋", "http://" + server.host() + "/ia/p.png"});
		GameEggActivity egg = Robolectric.buildActivity(GameEggActivity.class, new Intent().putExtra("programid", "103")).setup().get();
		assertTrue(Screens.await(() -> egg.lotteryResult != null));

		egg.findViewById(R.id.gridButton5).performClick();
		assertTrue(Screens.await(() -> egg.luckyPanel.isEnabled()));
		egg.luckyPanel.performClick();
		// The win is kept as exactly one push detail for program 103 and this user, with content
		// type 5 and the prize's content string.
		assertTrue(Screens.await(() -> !store.queryPushDetails(new String[] {"103", id}).isEmpty()));
		ArrayList<Interaction> news = store.queryPushDetails(new String[] {"103", id});
		assertEquals(1, news.size());
		assertEquals(5, news.get(0).getContentType());
		assertEquals("xiaofeijijin", news.get(0).getContent());
		// Removes the row again so that no leftover remains for other tests.
		store.executeSql("delete from pushDetailDataTable where programid = ?", new String[] {"103"});
	}

	@Test
	public void withoutBeansAnEggOffersTheExchange() throws Exception {
		// The account is never signed in and makes no exchange, so it has no 金豆.
		AppConfig.loginState = Screens.account(server, "pauper", "secret");
		GameEggActivity egg = Robolectric.buildActivity(GameEggActivity.class, new Intent().putExtra("programid", "103")).setup().get();
		// The shortage dialog appears on its own after the balance check, with no egg tapped.
		assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("本次砸蛋需要10金豆，您的金豆不足一次抽奖，是否兑换？", shadowOf(dialog).getMessage().toString());
		// Accepting opens ExchangeAllActivity and leaves program 103 in AppConfig.channelId.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ExchangeAllActivity.class.getName(), shadowOf(egg).getNextStartedActivity().getComponent().getClassName());
		assertEquals("103", AppConfig.channelId);
	}
}
