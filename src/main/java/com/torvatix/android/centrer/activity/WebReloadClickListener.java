/*
 * Reloads the current page in the activity's WebView.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class WebReloadClickListener implements View.OnClickListener {
	final WebViewShangCheng activity;

	WebReloadClickListener(WebViewShangCheng activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		this.activity.webView.reload();
	}
}
