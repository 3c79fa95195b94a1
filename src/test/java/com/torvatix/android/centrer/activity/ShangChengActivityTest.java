/*
 * Tests the mall screen ShangChengActivity, which hosts its pages as activities through a
 * LocalActivityManager behind a three-page ViewPager, with Hosted's shadows installed. start
 * points the app at the test server through serviceTable and sets the mall.host system property to
 * the server host; the shop URL checked here is built from that host. stop clears the property and
 * stops the server. Tabs are driven by clicks, and each check reads whichever hosted activity is
 * current at that moment.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.SimpleValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppServer;

/** The mall hosts its three pages: the first lists the point packages, the third tab shows the shop's WebView on mall.host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Hosted.SandboxFlag.class, Hosted.Parent.class})
public class ShangChengActivityTest {
	private AppServer server;

	@Before
	public void start() throws Exception {
		server = AppServer.start(0);
		LocalDataStore store = new LocalDataStore(RuntimeEnvironment.getApplication());
		store.executeChecked("delete from serviceTable", new String[] {});
		SimpleValue host = new SimpleValue();
		host.setValue(server.host());
		store.insertService(host);
		System.setProperty("mall.host", server.host());
	}

	@After
	public void stop() {
		// Clearing the property keeps it from carrying into other tests in the same JVM.
		System.clearProperty("mall.host");
		server.stop();
	}

	@Test
	public void firstPageListsThePackagesAndThirdTabShowsTheMallPage() throws Exception {
		ShangChengActivity mall = Robolectric.buildActivity(ShangChengActivity.class).setup().get();
		assertEquals(3, mall.viewPager.getAdapter().getCount());
		// Right after setup the current hosted activity is the points page.
		GouMaiJiFen points = (GouMaiJiFen) mall.getLocalActivityManager().getCurrentActivity();
		// The package list fills asynchronously from the server, so the test waits for a non-empty
		// adapter.
		assertTrue(Screens.await(() -> points.exchangeListView.getAdapter() != null && points.exchangeListView.getAdapter().getCount() > 0));
		mall.findViewById(R.id.edit_tab_layout).performClick();
		assertEquals(2, mall.viewPager.getCurrentItem());
		// The selected tab's label turns green.
		assertEquals(Color.GREEN, mall.<android.widget.TextView>findViewById(R.id.edit_tab_text).getCurrentTextColor());
		WebViewShangCheng shop = (WebViewShangCheng) mall.getLocalActivityManager().getCurrentActivity();
		WebView web = (WebView) shop.findViewById(R.id.WebView);
		assertEquals("http://" + server.host() + "/mall/ecs/mobile/", shadowOf(web).getLastLoadedUrl());
		// The shop page exposes a JavaScript interface named loginImpl.
		assertNotNull(shadowOf(web).getJavascriptInterface("loginImpl"));
		// An apk download from the page is passed on as an ACTION_VIEW of the same URL, started
		// from the application context.
		shadowOf(web).getDownloadListener().onDownloadStart("http://" + server.host() + "/a.apk", "", "", "application/vnd.android.package-archive", 1);
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://" + server.host() + "/a.apk", view.getDataString());
	}

	@Test
	public void everyOpeningAfterTheBrowserSetsUpTheAuctionAndShopPages() {
		// The browser screen WebViewDiaoyongJS is opened first, then the mall twice, and every
		// mall opening must still load both web pages.
		Robolectric.buildActivity(WebViewDiaoyongJS.class, new Intent().putExtra("url", "http://news.example/a.html")).setup();
		for (int opening = 0; opening < 2; opening++) {
			ShangChengActivity mall = Robolectric.buildActivity(ShangChengActivity.class).setup().get();
			mall.findViewById(R.id.customer_tab_layout).performClick();
			WebView auction = (WebView) mall.getLocalActivityManager().getCurrentActivity().findViewById(R.id.homepagePlaneInsideWebView);
			// The auction page must load from the /pf/auction.php path.
			assertTrue(shadowOf(auction).getLastLoadedUrl().endsWith("/pf/auction.php"));
			mall.findViewById(R.id.edit_tab_layout).performClick();
			WebView shop = (WebView) mall.getLocalActivityManager().getCurrentActivity().findViewById(R.id.WebView);
			assertEquals("http://" + server.host() + "/mall/ecs/mobile/", shadowOf(shop).getLastLoadedUrl());
		}
	}
}
