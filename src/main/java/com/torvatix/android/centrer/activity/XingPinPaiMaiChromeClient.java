/*
 * Chrome client for the XingPinPaiMai web view. It shows JavaScript alerts as toasts, drives the
 * activity's window progress from page load progress, and copies each page title into titleText.
 */
package com.torvatix.android.centrer.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

final class XingPinPaiMaiChromeClient extends WebChromeClient
{
	final XingPinPaiMai activity;

	private XingPinPaiMaiChromeClient( XingPinPaiMai activity )
	{
		this.activity = activity;
	}

	// 供所属界面创建实例
	XingPinPaiMaiChromeClient( XingPinPaiMai activity, byte marker )
	{
		this( activity );
	}

	public final boolean onJsAlert( WebView webView, String url,
			String message, JsResult jsresult )
	{
		// Cancelling the result and returning true tells WebView the alert was handled, so no
		// dialog appears.
		Toast.makeText( this.activity, message, 0 ).show();
		jsresult.cancel();
		return true;
	}

	public final void onProgressChanged( WebView webView, int newProgress )
	{
		// Page progress runs from 0 to 100, while Activity.setProgress expects 0 to 10000, hence
		// the factor of 100; for example, 50 becomes 5000.
		this.activity.setProgress( newProgress * 100 );
		super.onProgressChanged( webView, newProgress );
	}

	public final void onReceivedTitle( WebView webView, String title )
	{
		this.activity.titleText.setText( title );
		super.onReceivedTitle( webView, title );
	}
}
