/*
 * Opens the bridge browser twice. With flag 0 it loads the given url, exposes the loginImpl
 * JavaScript interface, copies page titles into its title bar, loads followed links in the same
 * view and finishes on back. Without the flag its title bar is hidden. Robolectric's WebView
 * shadow records the loads instead of fetching pages.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewDiaoyongJSTest {
	/**
	 * setup takes the activity through create, start and resume, so its views and WebView clients
	 * are in place.
	 */
	private static WebViewDiaoyongJS open(Intent intent) {
		return Robolectric.buildActivity(WebViewDiaoyongJS.class, intent).setup().get();
	}

	@Test
	public void eachOpeningShowsItsPageWithTheBridge() {
		WebViewDiaoyongJS browser = open(new Intent().putExtra("url", "http://news.example/a.html").putExtra("flag", 0));
		WebView web = (WebView) browser.findViewById(R.id.WebView);
		assertEquals("http://news.example/a.html", shadowOf(web).getLastLoadedUrl());
		assertNotNull(shadowOf(web).getJavascriptInterface("loginImpl"));
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "头条");
		assertEquals("头条", ((TextView) browser.findViewById(R.id.title_txt)).getText().toString());
		// Calling the client directly plays the part of a link tap, and the test expects the link
		// to load in the same WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/b.html");
		assertEquals("http://news.example/b.html", shadowOf(web).getLastLoadedUrl());
		browser.findViewById(R.id.back_btn).performClick();
		assertTrue(browser.isFinishing());

		// With no flag extra, the title bar is expected to be GONE while the url still loads.
		WebViewDiaoyongJS other = open(new Intent().putExtra("url", "http://news.example/c.html"));
		assertEquals("http://news.example/c.html", shadowOf((WebView) other.findViewById(R.id.WebView)).getLastLoadedUrl());
		assertEquals(View.GONE, other.findViewById(R.id.hd_shp_layout_title_bar).getVisibility());
	}
}
