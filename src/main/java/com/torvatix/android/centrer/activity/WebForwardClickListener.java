/*
 * Steps the activity's WebView forward one page in its history.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class WebForwardClickListener implements View.OnClickListener {
	final WebViewShangCheng activity;

	WebForwardClickListener(WebViewShangCheng activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		this.activity.webView.goForward();
	}
}
