/*
 * Builds a points history on the local test server: a sign-in bonus, a paid top-up and eleven
 * exchanges. It then opens the points-detail screen and checks the balance and the single record
 * on the first tab. It switches to the third tab with a real touch and checks the paging of that
 * tab's list. The AppConfig statics are set before the activity is built, so its first requests go
 * out as this account.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.core.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JiFenMingXiTest {
	private AppServer server;

	@Before
	public void start() throws Exception {
		server = AppServer.start(0);
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aTabListsItsRecordsAndTheNextPageLoadsAtTheBottom() throws Exception {
		String id = Screens.account(server, "marker", "secret");
		Screens.get(server, "login.php?username=marker&password=secret"); // 签到: 20 马克
		server.markPaid("order-1", "marker", 20); // 充值: 200 马克
		// Eleven exchanges are one more than a page of ten, so the third tab fills page 1 and
		// leaves exactly one record for page 2.
		for (int i = 0; i < 11; i++) {
			Screens.get(server, "exchange_property.php?userid=" + id + "&exchange_id=1"); // 兑换: 10 马克 each
		}
		AppConfig.userId = id;
		AppConfig.loginState = id;
		AppConfig.password = "secret";
		AppConfig.nickname = "";
		JiFenMingXi points = Robolectric.buildActivity(JiFenMingXi.class, new Intent().putExtra("flag", 0)).setup().get();
		assertTrue(Screens.await(() -> points.recordAdapter != null && points.balanceText.length() > 0));
		// 110 = 20 from sign-in + 200 from the top-up − 11 × 10 for the exchanges.
		assertEquals("马克余额：110", points.balanceText.getText().toString());
		// With flag 0 the list holds a single record, unlike the ten shown once the exchange tab
		// is chosen.
		assertEquals(1, points.recordAdapter.getCount());

		// a tap on the third tab, 兑换
		View tab = points.tabList.getChildAt(2);
		int[] at = new int[2];
		tab.getLocationOnScreen(at);
		// The centre of the tab in screen coordinates, so the touch lands on that child whatever
		// its size.
		float x = at[0] + tab.getWidth() / 2f, y = at[1] + tab.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down and then an up 50 ms later at the same point make a tap, which goes through the
		// tab list's own touch handling.
		points.tabList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		points.tabList.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// selectedType must become 201 once this tab is picked, and the count of 10 is the first
		// page of the eleven exchanges.
		assertTrue(Screens.await(() -> points.selectedType == 201 && points.recordAdapter.getCount() == 10));

		// the list scrolled to its footer and stopped: page 2 is added
		points.onScroll(points.listView, 1, 10, 11);
		points.onScrollStateChanged(points.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(Screens.await(() -> points.recordAdapter.getCount() == 11));
		// The one extra record came with page 2, and currentPage records it.
		assertEquals(2, points.currentPage);
	}
}
