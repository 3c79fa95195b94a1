/*
 * Web view client for XingPinPaiMai that keeps every link inside the activity's webView. It also
 * records in AppConfig.canGoBack, as the text true or false, whether the back-forward list holds
 * any entries.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvatix.android.core.config.AppConfig;

final class XingPinPaiMaiWebViewClient extends WebViewClient
{
	final XingPinPaiMai activity;

	XingPinPaiMaiWebViewClient( XingPinPaiMai activity )
	{
		this.activity = activity;
	}

	public final void onPageFinished( WebView webView, String url )
	{
	}

	public final void onPageStarted( WebView webView, String url,
			Bitmap favicon )
	{
		super.onPageStarted( webView, url, favicon );
	}

	public final void onReceivedError( WebView view, int errorCode,
			String description, String failingUrl )
	{
	}

	public final boolean shouldOverrideUrlLoading( WebView webView,
			String url )
	{
		// Loading the url here and returning true keeps the navigation inside this webView instead
		// of handing it off.
		webView.loadUrl( url );
		// The flag becomes "true" once the history holds at least one page; for example, size 1
		// gives true and size 0 gives false.
		if ( this.activity.webView.copyBackForwardList().getSize() > 0 )
		{
			AppConfig.canGoBack = "true";
		}
		else
		{
			AppConfig.canGoBack = "false";
		}
		return true;
	}
}
