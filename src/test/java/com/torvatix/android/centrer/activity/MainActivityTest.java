/*
 * Tests the lottery draw screen against the local test server, whose random source is seeded so
 * the draw is repeatable. One test funds an account with the sign-in bonus and an exchange into
 * game beans. It then draws and checks that the wheels stop on the server's result code and that
 * the note shows the server's message. The other test opens the screen with no user and expects
 * the no-result dialog. The tracking.host property points at the test server during each test and
 * is cleared afterwards.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.core.config.AppConfig;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {
	private AppServer server;

	@Before
	public void start() throws Exception {
		server = AppServer.start(0);
		// The fixed seed is what lets the test expect drawnum 19 every run.
		server.random = new Random(1);
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
		System.setProperty("tracking.host", server.host());
	}

	@After
	public void stop() {
		System.clearProperty("tracking.host");
		server.stop();
	}

	@Test
	public void wheelsStopOnTheDrawnPicturesAndTheNoteIsShown() throws Exception {
		String id = Screens.account(server, "lucky", "secret");
		Screens.get(server, "login.php?username=lucky&password=secret"); // signing in gives 20 马克
		Screens.get(server, "exchange_property.php?userid=" + id + "&exchange_id=1"); // 10 马克 for 100 游戏豆
		AppConfig.userId = id;
		MainActivity draw = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("programid", "101")).setup().get();
		assertTrue(Screens.await(() -> draw.drawButton.isEnabled()));

		draw.drawButton.performClick();
		// canExit together with a re-enabled button marks the end of the draw, so the wheel
		// positions and fields read below are final.
		assertTrue(Screens.await(() -> draw.canExit && draw.drawButton.isEnabled()));
		// The server's own record of the draw is read so that the screen's values can be compared
		// with it.
		JSONObject result = new JSONArray(Screens.get(server, "draw_lottery.php?userid=" + id + "&askflag=2&gameid=101")).getJSONObject(0);
		assertEquals("19", result.getString("drawnum"));
		assertEquals("110", result.getString("totalscore1")); // 100 - 10 + a win of 20
		// currentCode holds the new total, the same 110 the server reports.
		assertEquals("110", draw.currentCode);
		// Each wheel's current item is printed as two digits and joined; for example, items 1, 9
		// and 3 give 010903, which must equal the result code.
		String wheels = String.format("%02d%02d%02d", draw.wheelOne.getCurrentItem(), draw.wheelTwo.getCurrentItem(),
				draw.wheelThree.getCurrentItem());
		assertEquals(draw.lotteryResult.getResultCode(), wheels);
		assertEquals(draw.lotteryResult.getMessage(), ((TextView) draw.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void aDrawWithoutAccountShowsTheNoResultDialog() throws Exception {
		// An empty user id means no account, which leads the screen to the no-result dialog.
		AppConfig.userId = "";
		Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("programid", "101")).setup();
		// No click is made: the dialog comes from setup alone.
		assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null));
		ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lottery_result_title), dialog.getTitle().toString());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lottery_result_message), dialog.getMessage().toString());
	}
}
