/*
 * Starts the auction screen with flag 0 and auction.host pointed at a local AppServer. It checks
 * the page url built from that host, the loginImpl bridge, the title copied from the page, and
 * that the menu button finishes the screen.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class XingPinPaiMaiTest {
	@Test
	public void auctionPageOfTheSettingLoadsWithTheBridge() throws Exception {
		AppServer server = AppServer.start(0);
		System.setProperty("auction.host", server.host());
		// The finally block clears the process-wide property and stops the server even when an
		// assertion fails.
		try {
			XingPinPaiMai auction = Robolectric.buildActivity(XingPinPaiMai.class, new Intent().putExtra("flag", 0)).setup().get();
			WebView web = (WebView) auction.findViewById(R.id.homepagePlaneInsideWebView);
			assertEquals("http://" + server.host() + "/pf/auction.php", shadowOf(web).getLastLoadedUrl());
			assertNotNull(shadowOf(web).getJavascriptInterface("loginImpl"));
			shadowOf(web).getWebChromeClient().onReceivedTitle(web, "星品拍卖");
			assertEquals("星品拍卖", ((TextView) auction.findViewById(R.id.menutitletext_hdw)).getText().toString());
			auction.findViewById(R.id.main_favorite_menu_button).performClick();
			assertTrue(auction.isFinishing());
		} finally {
			System.clearProperty("auction.host");
			server.stop();
		}
	}
}
