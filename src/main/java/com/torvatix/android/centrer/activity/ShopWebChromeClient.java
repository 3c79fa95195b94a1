/*
 * Hooks page-level WebView events in WebViewShangCheng into the activity's own UI.
 */
package com.torvatix.android.centrer.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

final class ShopWebChromeClient extends WebChromeClient {
	final WebViewShangCheng activity;

	ShopWebChromeClient(WebViewShangCheng activity) {
		this.activity = activity;
	}

	public final boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
		// Shows the alert text as a toast. Cancelling the result lets the page's script go on, and
		// returning true stops the WebView's own dialog.
		Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
		jsResult.cancel();
		return true;
	}

	public final void onProgressChanged(WebView webView, int newProgress) {
		// The WebView reports 0 to 100, but Activity.setProgress takes 0 to 10000, so 50 becomes
		// 5000.
		this.activity.setProgress(newProgress * 100);
		super.onProgressChanged(webView, newProgress);
	}

	public final void onReceivedTitle(WebView webView, String title) {
		this.activity.titleText.setText(title);
		super.onReceivedTitle(webView, title);
	}
}
