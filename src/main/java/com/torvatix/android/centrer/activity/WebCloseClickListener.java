/*
 * Closes WebViewShangCheng when the view is tapped.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class WebCloseClickListener implements View.OnClickListener {
	final WebViewShangCheng activity;

	WebCloseClickListener(WebViewShangCheng activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
