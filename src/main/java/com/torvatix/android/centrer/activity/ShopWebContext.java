/*
 * Holds a reference to WebViewShangCheng and nothing else.
 */
package com.torvatix.android.centrer.activity;

public final class ShopWebContext {
	final WebViewShangCheng activity;

	protected ShopWebContext(WebViewShangCheng activity) {
		this.activity = activity;
	}
}
