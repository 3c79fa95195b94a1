package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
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
public class GamesTest {
	private AppServer server;

	@Before
	public void start() throws Exception {
		server = AppServer.start(0);
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
		System.setProperty("tracking.host", server.host());
		System.setProperty("stats.host", server.host());
		AppConfig.loginState = Screens.account(server, "gamer", "secret");
		AppConfig.userId = "gamer";
		AppConfig.password = "secret";
		AppConfig.screenWidth = 480;
	}

	@After
	public void stop() {
		System.clearProperty("tracking.host");
		System.clearProperty("stats.host");
		AppConfig.userId = "";
		server.stop();
	}

	@Test
	public void hubShowsGroupsNoticeAndBadgesAndOpensGames() throws Exception {
		GameHomeActivity hub = Robolectric.buildActivity(GameHomeActivity.class, new Intent().putExtra("flag", 0)).setup().get();
		// the banner of programs, then a title and a grid for each game category
		assertTrue(Screens.await(() -> hub.containerLayout.getChildCount() == 5));
		assertTrue(Screens.await(() -> "1".equals(hub.giftCountText.getText().toString())
				&& "2".equals(hub.newsCountText.getText().toString()) && hub.noticeView.getText().length() > 0));
		assertEquals("星际跑酷上线啦，下载就送礼包", hub.noticeView.getText().toString());

		GridView grid = (GridView) hub.containerLayout.getChildAt(2).findViewById(R.id.gv_game);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 0);
		Intent detail = shadowOf(hub).getNextStartedActivity();
		assertEquals(GameInformationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("GameInformationDetailActivityId", 0));

		hub.containerLayout.getChildAt(3).findViewById(R.id.tv_group_more).performClick();
		Intent more = shadowOf(hub).getNextStartedActivity();
		assertEquals(OtherGame.class.getName(), more.getComponent().getClassName());
		assertEquals(2, more.getIntExtra("OtherGame", 0));
		assertEquals("益智棋牌", more.getStringExtra("OtherGameTitlename"));
	}
}
