/*
 * Steps the activity's WebView back one page in its history.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class WebBackClickListener implements View.OnClickListener {
	final WebViewShangCheng activity;

	WebBackClickListener(WebViewShangCheng activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.webView.goBack();
	}
}
