/*
 * Click handler that moves the activity's webView one page forward in its history.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class XingPinPaiMaiForwardClickListener implements View.OnClickListener {
	final XingPinPaiMai activity;

	XingPinPaiMaiForwardClickListener(XingPinPaiMai activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.webView.goForward();
	}
}
