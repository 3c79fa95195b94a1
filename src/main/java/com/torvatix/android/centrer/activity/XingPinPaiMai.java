/*
 * Shows a web page in a WebView, either the URL passed as extra url or a default auction.php
 * address. Setup runs once, on the first onResume after onCreate, as controlled by the static
 * firstResume flag. The back key walks the page history, and together with onResume and onPause it
 * keeps the string flag AppConfig.webCanGoBack in step with whether history remains.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.core.config.AppConfig;

public class XingPinPaiMai extends Activity{
	/**
	 * Static, so all instances share it; onCreate sets it true so each new screen builds its views
	 * on its first resume only.
	 */
	public static Boolean firstResume = true;
	private RelativeLayout titleBar;
	private RelativeLayout bottomBar;
	private Button backButton;
	private Button navBackButton;
	private Button navForwardButton;
	private Button navRefreshButton;
	private Button homeButton;
	private Intent intent;
	TextView titleText;// 标题
	WebView webView = null; // 页面显示
	private String pageUrl = "";
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstResume = true;
		setContentView(R.layout.homepage_application_web_panes);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		// The list is copied before goBack, so its current index is the position before the step:
		// index 1 means the step lands on the first entry, leaving nothing further back.
		WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
		mWebBackForwardList.getSize();

		// Repeat count 0 lets a held key go back only one page; any other key, or back with no
		// history, clears the flag and falls through.
		if(webView.canGoBack() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) { 
			webView.goBack();
			if (mWebBackForwardList.getCurrentIndex() == 1) {
				AppConfig.webCanGoBack = "false";
			}
			return true;
	    }else {
	    	AppConfig.webCanGoBack = "false";
		}
	    return super.onKeyDown(keyCode, event);
	   }
	@Override
	public void onPause() {
		super.onPause();
		AppConfig.webCanGoBack = "false";
		// When closing, the page is blanked and the WebView is removed from the content view.
		if (isFinishing()) {
			webView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}	
	}
	@Override
	public void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
			titleBar = (RelativeLayout) findViewById(R.id.hdw_include_id);
			// Without a flag extra, the title bar is hidden.
			if (getIntent().getIntExtra("flag",-1) ==-1) {
				titleBar.setVisibility(View.GONE);
			}
			backButton = (Button)titleBar.findViewById(R.id.main_favorite_menu_button);
			homeButton = (Button)titleBar.findViewById(R.id.shortcutButton1);
			titleText = (TextView)titleBar.findViewById(R.id.menutitletext_hdw);
			homeButton.setVisibility(View.GONE);
			backButton.setOnClickListener(new XingPinPaiMaiCloseClickListener(this));
			
			homeButton.setOnClickListener(new XingPinPaiMaiNoOpClickListener(this));
			bottomBar = (RelativeLayout) findViewById(R.id.shortcutButton2);
			navBackButton = (Button)findViewById(R.id.back_button);
			navForwardButton =(Button)findViewById(R.id.forward_button);
			navRefreshButton = (Button) findViewById(R.id.reflsh_button);
			
			navBackButton.setOnClickListener(new XingPinPaiMaiBackClickListener(this));
			navForwardButton.setOnClickListener(new XingPinPaiMaiForwardClickListener(this));
			navRefreshButton.setOnClickListener(new XingPinPaiMaiReloadClickListener(this));
			intent = getIntent();
			pageUrl = intent.getStringExtra("url");
			
			// A missing or empty url extra falls back to auction.php on the host from the
			// auction.host system property.
			if (pageUrl == null || pageUrl.equals("")) {
				pageUrl = "http://" + System.getProperty("auction.host", "hd.tvportal.example") + "/pf/auction.php";
			}
			// Test-host URLs get the IMEI appended: .../auction.php becomes .../auction.php?imei=
			// followed by AppConfig.imei.
			if(pageUrl.contains("test.tvportal.example")){
				pageUrl+="?imei="+AppConfig.imei;
			}
			webView = (WebView) findViewById(R.id.homepagePlaneInsideWebView);
	        
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);
			webSettings.setSupportZoom(false);
			
			// Page scripts reach this object under the name loginImpl.
			webView.addJavascriptInterface(new XingPinPaiMaiHolder(this), "loginImpl");
			webView.setWebChromeClient(new XingPinPaiMaiChromeClient(this, (byte) 0));
			String postData = "username=" + AppConfig.userId + "&password="+ AppConfig.password;
			webView.loadUrl(pageUrl);
			
			webView.setWebViewClient(new XingPinPaiMaiWebViewClient(this));
			
		}
		
		// Runs on every resume, after the one-time setup above.
		webView.resumeTimers();
		// Only sets the flag true; onPause has already set it false.
		if (webView.canGoBack()) {
			AppConfig.webCanGoBack = "true";
		}
		
	}

	}
