/*
 * Click listener for WebViewShangCheng whose handler does nothing.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class WebNoOpClickListener implements View.OnClickListener {
	final WebViewShangCheng activity;

	WebNoOpClickListener(WebViewShangCheng paramWebViewShangCheng) {
		this.activity = paramWebViewShangCheng;
	}

	public final void onClick(View view) {
	}
}
