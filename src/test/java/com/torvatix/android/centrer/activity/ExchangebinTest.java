/*
 * Tests the bean exchange screen Exchangebin against the AppServer replacement, using a freshly
 * signed-in account that starts with 20 马克 and no beans. On its own, a successful offer updates
 * both header balances. An offer that costs too much shows a refusal dialog, and its positive
 * button finishes the screen. Hosted in ExchangeAllActivity, the refusal's buy button switches the
 * centre's pager to the purchase page. Each test starts its own server, and stop shuts it down
 * afterwards.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.core.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;

/** Bean exchange, the first page of ExchangeAllActivity: started alone, then hosted in the exchange centre. */
@RunWith(RobolectricTestRunner.class)
public class ExchangebinTest {
	/**
	 * Assigned inside each test, so stop shuts down the server that test started.
	 */
	private AppServer server;

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void exchangesPointsForBeansAndRefusesWhenPointsRunShort() throws Exception {
		server = AppServer.start(0);
		String password = Screens.signIn(server, "beanfan");
		AppConfig.channelId = "101"; // as the slot draw's exchange dialog sets it

		Exchangebin bin = Robolectric.buildActivity(Exchangebin.class).setup().get();
		ListView list = (ListView) bin.findViewById(R.id.localListView);
		// Waits for both the offer list and the balance fetched from the server; the account
		// starts with 20 马克.
		assertTrue(Screens.await(() -> list.getAdapter() != null && "马克余额：20".equals(bin.headerSubtitle.getText().toString())));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("游戏豆余额：0", bin.headerValue.getText().toString());

		// offer 1: 10 马克 for 100 游戏豆
		list.getAdapter().getView(0, null, list).findViewById(R.id.button).performClick();
		assertTrue(Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("兑换成功，获得100游戏豆", shadowOf(done).getMessage().toString());
		assertEquals("继续兑换", done.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The continue button closes the dialog and the headers reload: 20 − 10 = 10 马克 and 0 +
		// 100 = 100 beans.
		done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(Screens.await(() -> "马克余额：10".equals(bin.headerSubtitle.getText().toString())
				&& "游戏豆余额：100".equals(bin.headerValue.getText().toString())));

		// offer 2 costs 50 马克: refused, the dialog offers buying 马克
		list.getAdapter().getView(1, null, list).findViewById(R.id.button).performClick();
		// Compared against the earlier dialog, because getLatestAlertDialog keeps returning it
		// until the new one is shown.
		assertTrue(Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != done));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("马克不足", shadowOf(refused).getMessage().toString());
		assertEquals("购买马克", refused.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The balance read back through read_property.php is still 10, so the refused offer
		// charged nothing.
		assertTrue(Screens.get(server, "read_property.php?userid=beanfan&password=" + password + "&propertyid=2").contains("\"amount\":10"));
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(bin::isFinishing));
	}

	@Test
	@Config(shadows = {Hosted.SandboxFlag.class, Hosted.Parent.class})
	public void shortOfMarksTheBuyButtonTurnsTheCentreToTheBuyPage() throws Exception {
		server = AppServer.start(0);
		Screens.signIn(server, "markbuyer");
		AppConfig.channelId = "101";

		ExchangeAllActivity centre = Robolectric.buildActivity(ExchangeAllActivity.class).setup().get();
		// On first start the centre's current local activity is Exchangebin, so the test drives
		// that instance.
		Exchangebin bin = (Exchangebin) centre.getLocalActivityManager().getCurrentActivity();
		ListView list = (ListView) bin.findViewById(R.id.localListView);
		assertTrue(Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		list.getAdapter().getView(1, null, list).findViewById(R.id.button).performClick(); // 50 马克, 20 held
		assertTrue(Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("购买马克", refused.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Page 1 of the pager is the purchase page: its tab text turns green and GouMaiJiFen
		// becomes the current local activity.
		assertTrue(Screens.await(() -> centre.viewPager.getCurrentItem() == 1));
		assertEquals(Color.GREEN, ((TextView) centre.findViewById(R.id.customer_tab_text)).getCurrentTextColor());
		assertEquals(GouMaiJiFen.class, centre.getLocalActivityManager().getCurrentActivity().getClass());
	}
}
