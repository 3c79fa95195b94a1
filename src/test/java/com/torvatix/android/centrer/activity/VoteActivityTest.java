/*
 * Runs the vote screen against a local AppServer that is set as both the app's login host and the
 * tracking host. The test waits for the option list and ad info to load and checks that an empty
 * submit is refused with a toast. It then picks the first and third options, submits, and checks
 * the finish, the Home launch, the tracking hit carrying the choices, and the standings stored
 * locally under program 21.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoteActivityTest {
	private AppServer server;

	@Before
	public void start() throws Exception {
		server = AppServer.start(0);
		((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
		System.setProperty("tracking.host", server.host());
		// The stored row is later queried with "0" as its second key, matching this login state.
		AppConfig.loginState = "0";
	}

	@After
	public void stop() {
		// Clearing the property stops later tests from posting tracking hits to this stopped
		// server.
		System.clearProperty("tracking.host");
		server.stop();
	}

	@Test
	public void chosenOptionsAreSubmittedTrackedAndTheStandingsStored() throws Exception {
		VoteActivity vote = Robolectric.buildActivity(VoteActivity.class,
				new Intent().putExtra("programid", "21")).setup().get();
		ListView list = (ListView) vote.findViewById(R.id.lv_votelist);
		// Loading is asynchronous, so the test polls until both the list adapter and the ad info
		// are set.
		assertTrue(Screens.await(() -> list.getAdapter() != null && vote.adInfo != null));
		assertEquals(3, list.getAdapter().getCount());

		vote.findViewById(R.id.bt_submit).performClick();
		assertEquals("没有选中项", ShadowToast.getTextOfLatestToast());

		// Picking positions 0 and 2 yields the ids "1,3,": each id is the position plus one and is
		// followed by a comma.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 2, 0);
		vote.findViewById(R.id.bt_submit).performClick();
		assertEquals("1,3,", vote.selectedIds);
		assertTrue(Screens.await(vote::isFinishing));
		assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Home.class.getName(), shadowOf(vote).getNextStartedActivity().getComponent().getClassName());
		// The tracking request arrives after the screen finishes, so the test awaits it; its query
		// must carry the same id list in ni.
		assertTrue(Screens.await(() -> !server.trackingHits.isEmpty()));
		assertTrue(server.trackingHits.get(0).contains("ni=1,3,"));

		ArrayList<?> stored = new LocalDataStore(RuntimeEnvironment.getApplication())
				.queryPushDetails(new String[]{"21", "0"});
		assertEquals(1, stored.size());
		// The stored standings show one vote each for the first and third options, the two that
		// were picked.
		assertEquals("投票成功！当前票数：晨光 1票 远行 0票 归途 1票", ((Interaction) stored.get(0)).getContent());
	}
}
