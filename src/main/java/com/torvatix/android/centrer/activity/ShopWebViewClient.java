/*
 * Keeps every link in the shop WebView and records whether back navigation is possible.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvatix.android.core.config.AppConfig;

final class ShopWebViewClient extends WebViewClient {
	final WebViewShangCheng activity;

	ShopWebViewClient(WebViewShangCheng activity) {
		this.activity = activity;
	}

	public final void onPageFinished(WebView paramWebView, String paramString) {
	}

	public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, paramString, paramBitmap);
	}

	public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
	}

	/**
	 * Loads the URL in this same WebView. Returning true stops the system from opening it
	 * elsewhere.
	 */
	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
		paramWebView.loadUrl(paramString);
		// Sets the shared string flag canGoBack to "true" when the back/forward list has any
		// entry, otherwise "false".
		if (this.activity.webView.copyBackForwardList().getSize() > 0) {
			AppConfig.canGoBack = "true";
		}else
		{
			AppConfig.canGoBack = "false";
		}
		return true;
	}
}
