/*
 * Shows the mall home page in a WebView, with an optional title bar and a bottom bar of navigation
 * buttons. All view setup happens on the first resume after onCreate, guarded by the static
 * firstLoad flag; later resumes only restart WebView timers. AppConfig.canGoBack is kept as a
 * "true" or "false" string that tracks whether the page has history. onResume raises it, while the
 * back key and onPause lower it.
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

/** 使用WebView显示商城首页 */
public class WebViewShangCheng extends Activity{

	/**
	 * Static, so every instance shares it; onCreate sets it back to true, so the next onResume
	 * builds the views again.
	 */
	public static Boolean firstLoad = true;
	WebView webView = null;
	/** 文档的URL地址 */
	private String url = "";
	/** 标题栏文字 */
	TextView titleText;

	private RelativeLayout titleBar;
	private Button backButton;
	private Button closeButton;
	private RelativeLayout bottomBar;
	private Button homeButton;
	private Button refreshButton;
	private Button forwardButton;

	private Intent intent;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstLoad = true;
		setContentView(R.layout.shop_webview);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
		int Size = mWebBackForwardList.getSize();

		// The history list is copied before goBack, so getCurrentIndex is the index before moving.
		// At index 1 the back step lands on the first entry, leaving nothing to go back to, so the
		// flag turns false. A repeated key event, or a WebView with no history, falls through to
		// the default back handling.
		if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			webView.goBack();
			if (mWebBackForwardList.getCurrentIndex() == 1) {
				AppConfig.canGoBack = "false";
			}
			return true;
		} else {
			AppConfig.canGoBack = "false";
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause() {
		super.onPause();
		AppConfig.canGoBack = "false";

		// When the activity is finishing, loading about:blank stops the page, and the empty
		// FrameLayout replaces the layout that holds the WebView.
		if (this.isFinishing()) {
			webView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstLoad) {
			firstLoad = false;
			titleBar = (RelativeLayout) findViewById(R.id.hd_shp_layout_title_bar);
			int homeFlag = getIntent().getIntExtra("flag", -1);
			// The title bar shows only when the caller passes a flag extra; the default of -1
			// means the extra is absent.
			if (homeFlag == -1) {
				titleBar.setVisibility(View.GONE);
			}
			backButton = (Button) titleBar.findViewById(R.id.back_btn);
			closeButton = (Button) titleBar.findViewById(R.id.reload_btn);
			titleText = (TextView) titleBar.findViewById(R.id.title_txt);
			closeButton.setVisibility(View.GONE);
			backButton.setOnClickListener(new WebCloseClickListener(this));
			closeButton.setOnClickListener(new WebNoOpClickListener(this));

			bottomBar = (RelativeLayout) findViewById(R.id.hd_shp_title_bottom_layout_title_bar);

			homeButton = (Button) findViewById(R.id.hd_weahter_left_btn);
			refreshButton = (Button) findViewById(R.id.hd_weahter_mid_btn);
			forwardButton = (Button) findViewById(R.id.hd_weahter_right_btn);

			homeButton.setOnClickListener(new WebBackClickListener(this));
			refreshButton.setOnClickListener(new WebForwardClickListener(this));
			forwardButton.setOnClickListener(new WebReloadClickListener(this));

			intent = getIntent();

			url = intent.getStringExtra("url");

			// A missing or empty url extra falls back to the mall path on the host named by the
			// mall.host system property. URLs for the test mall get the device imei appended as a
			// query.
			if (url == null || url.equals("")) {
				url = "http://" + System.getProperty("mall.host", "hd.mall.example") + "/mall/ecs/mobile/";
			}

			if (url.contains("test.mall.example")) {
				url += "?imei=" + AppConfig.imei;
			}
			webView = (WebView) findViewById(R.id.WebView);

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);
			webSettings.setSupportZoom(false);
			final ShopWebContext jsObj = new ShopWebContext(this);
			// ShopWebContext is exposed to the page's JavaScript under the name loginImpl, which
			// relies on JavaScript being enabled above.
			webView.addJavascriptInterface(jsObj, "loginImpl");
			webView.setWebChromeClient(new ShopWebChromeClient(this));

			String postData = "username="
					+ AppConfig.userId + "&password="
					+ AppConfig.password;
			webView.loadUrl(url);
			webView.setDownloadListener(new WebDownloadListener(this));
			webView.setWebViewClient(new ShopWebViewClient(this));

		}
		// This runs on every resume, so webView must already have been set by the first-resume
		// block.
		webView.resumeTimers();
		
		if (webView.canGoBack())
		{
			AppConfig.canGoBack = "true";
		}
	}
}
