/*
 * Tests the won-prizes list against the local test server. Prizes are awarded to an account, and
 * the list loads five at a time, adding the rest when scrolled to its footer. A row opens the
 * prize detail screen, whose button leads to a web screen, and a ticked row is deleted through a
 * confirm dialog. A static reload flag is reset before each test.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.model.WinPrize;
import com.torvatix.android.core.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyFaverateActivityTest {
	private AppServer server;

	@Before
	public void start() throws Exception {
		server = AppServer.start(0);
		MyFaverateActivity.reloadNeeded = true; // as the previous test's screen, never destroyed, did not leave it
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void prizesArePagedFiveAtATimeAndOneOpensItsDetail() throws Exception {
		AppConfig.loginState = Screens.account(server, "winner", "secret");
		AppConfig.password = "secret";
		for (int i = 1; i <= 7; i++) {
			// The \\n in the Java literal sends a backslash and an n; the detail screen later
			// shows a real line break, so the text is turned back into one on the way to the
			// screen. The ids run from 11 to 17.
			server.awardPrize("winner", 10 + i, "奖品" + i + "\\n凭此页领取");
		}
		MyFaverateActivity prizes = Robolectric.buildActivity(MyFaverateActivity.class).setup().get();
		assertTrue(Screens.await(() -> prizes.adapter != null && prizes.adapter.getCount() == 5));
		// totalCount reports all seven prizes although only five rows are loaded.
		assertEquals(7, prizes.totalCount);

		// the list scrolled to its footer and stopped: the next rows come from the stored prizes
		prizes.onScroll(prizes.listView, 1, 5, 6);
		prizes.onScrollStateChanged(prizes.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(Screens.await(() -> prizes.adapter.getCount() == 7));

		// Position 6 is the seventh row: the prize with id 17 and the text 奖品7.
		prizes.listView.performItemClick(null, 6, 6);
		Intent detail = shadowOf(prizes).getNextStartedActivity();
		assertEquals(PrivateMenony.class.getName(), detail.getComponent().getClassName());
		PrivateMenony prize = Robolectric.buildActivity(PrivateMenony.class, detail).setup().get();
		assertEquals("奖品7\n凭此页领取", ((TextView) prize.findViewById(R.id.vlei_intro)).getText().toString());
		assertEquals(View.VISIBLE, prize.findViewById(R.id.vlei_btn_1).getVisibility());
		// This button opens the web screen with the auction page on the test server.
		prize.findViewById(R.id.vlei_btn_3).performClick();
		Intent buy = shadowOf(prize).getNextStartedActivity();
		assertEquals(WebViewDiaoyongJS.class.getName(), buy.getComponent().getClassName());
		assertEquals("http://" + server.host() + "/pf/auction.php", buy.getStringExtra("url"));
		// The detail intent carries the WinPrize itself under the programid key, and its id is 17,
		// that is, 10 + 7 for the last award.
		assertEquals(17, ((WinPrize) detail.getSerializableExtra("programid")).getId());
	}

	@Test
	public void aTickedPrizeIsDeletedOnceThePrizesAreListed() throws Exception {
		AppConfig.loginState = Screens.account(server, "winner", "secret");
		AppConfig.password = "secret";
		server.awardPrize("winner", 11, "奖品1");
		server.awardPrize("winner", 12, "奖品2");
		MyFaverateActivity prizes = Robolectric.buildActivity(MyFaverateActivity.class).setup().get();
		assertTrue(Screens.await(() -> prizes.adapter != null && prizes.adapter.getCount() == 2));
		// The first delete click comes before any row is ticked; the second, after row 0 is
		// ticked, brings up the confirm dialog.
		shadowOf(prizes.deleteButton).checkedPerformClick();
		prizes.listView.performItemClick(null, 0, 0);
		shadowOf(prizes.deleteButton).checkedPerformClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the deletion's result reach the adapter before the count is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, prizes.adapter.getCount());
		// Only id 12 remains, so the ticked row 0 held the prize with id 11.
		assertEquals(12, ((WinPrize) prizes.prizes.get(0)).getId());
	}
}
